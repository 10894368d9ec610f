/*
 * Each result reaches the listener twice, once per thread, so heavy work belongs in
 * onAsyncResponse and view updates in onResponse.
 */
package com.miralix.baselibs.oknetwork;

/**
 * onAsyncResponse runs on the worker thread that parsed the result, onResponse and onFailure on
 * the main thread.
 */
public interface HttpListener<T> {

    void onResponse(T response);

    void onFailure(HttpError error);

    void onAsyncResponse(T response);
}
