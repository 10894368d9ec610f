/*
 * Wraps an okhttp Response so requests read status, success and body through one object; HttpTask
 * builds one per response and closes it once parsing ends.
 */
package com.miralix.baselibs.oknetwork;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An okhttp response as the requests read it.
 */
public class HttpResponse {

    private final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    public int getStatusCode() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public ResponseBody getBody() {
        return response.body();
    }

    public String getBodyString() throws IOException {
        // string() reads the whole body into memory and can be read only once, so a second call on
        // the same response cannot return the text again.
        return response.body() == null ? null : response.body().string();
    }

    /**
     * Releases the connection; after this the body can no longer be read.
     */
    public void close() {
        response.close();
    }
}
