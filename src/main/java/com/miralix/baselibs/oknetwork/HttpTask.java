/*
 * Carries one request through okhttp: the request is set, the call is enqueued with this task as
 * its callback, and okhttp answers on its worker thread. A non-2xx status, a network error or any
 * exception while parsing becomes an HttpError. Results and failures are handed to
 * ThreadHelper.runOnUiThread, and the response is closed before that delivery runs.
 */
package com.miralix.baselibs.oknetwork;

import com.miralix.baselibs.oknetwork.utils.ThreadHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Runs one request: okhttp calls back on its worker thread, where the response is parsed; the
 * result and any failure (as HttpError) reach the request's listener on the main thread.
 */
public class HttpTask implements Callback {

    /**
     * Must be set before enqueue, since every callback reads it.
     */
    private HttpRequest request;

    public void setRequest(HttpRequest request) {
        this.request = request;
    }

    public void enqueue(Call call) {
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Status 0 and no body mark that no HTTP response arrived at all.
        fail(new HttpError(e, 0, null));
    }

    @Override
    public void onResponse(Call call, Response response) {
        HttpResponse httpResponse = new HttpResponse(response);
        try {
            if (!httpResponse.isSuccessful()) {
                // The body text is kept on the error so listeners can read a server's error
                // message, for example a 404 page.
                fail(new HttpError("HTTP " + httpResponse.getStatusCode(), httpResponse.getStatusCode(),
                        httpResponse.getBodyString()));
                // The finally block still closes the response on this early return.
                return;
            }
            // Parsing runs here on okhttp's thread, so slow work such as writing a download file
            // stays off the main thread.
            final Object result = request.parseResponse(httpResponse);
            // Runs on this worker thread before the main-thread delivery; anything it throws is
            // caught below and turned into a failure instead.
            request.deliverAsyncResponse(result);
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    request.deliverResponse(result);
                }
            });
        } catch (HttpError e) {
            // A parser's own HttpError is passed on unchanged, keeping the status and body it
            // chose.
            fail(e);
        } catch (Exception e) {
            // Any other exception is wrapped with the status but no body, because the body may
            // already be consumed.
            fail(new HttpError(e, httpResponse.getStatusCode(), null));
        } finally {
            httpResponse.close();
        }
    }

    private void fail(final HttpError error) {
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                request.deliverFailure(error);
            }
        });
    }
}
