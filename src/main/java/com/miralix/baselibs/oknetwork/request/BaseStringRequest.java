/*
 * Returns the response body as text, read on the worker thread by HttpTask.
 */
package com.miralix.baselibs.oknetwork.request;

import com.miralix.baselibs.oknetwork.HttpRequest;
import com.miralix.baselibs.oknetwork.HttpResponse;

/**
 * A request whose result is the response body as text. Without a method it is a GET.
 */
public class BaseStringRequest extends HttpRequest {

    public BaseStringRequest(String url, StringRequesetListener listener) {
        this(0, url, listener);
    }

    public BaseStringRequest(int method, String url, StringRequesetListener listener) {
        super(method, url, listener);
    }

    @Override
    protected Object parseResponse(HttpResponse response) throws Exception {
        // Null when the response has no body; otherwise the whole body is held in memory.
        return response.getBodyString();
    }
}
