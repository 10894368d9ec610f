package com.miralix.baselibs.oknetwork.request;

import com.miralix.baselibs.oknetwork.HttpListener;

/**
 * Abstract string listener whose async-response callback does nothing, so subclasses override it
 * only when needed.
 */
public abstract class StringRequesetListener implements HttpListener<String> {

    @Override
    public void onAsyncResponse(String response) {

    }
}
