/*
 * Callbacks for a model request: a failure with error, status and raw body, plus synchronous and
 * asynchronous results.
 */
package com.miralix.baselibs.oknetwork.request;

import com.miralix.baselibs.oknetwork.HttpError;

public interface ModelRequestListener<T> {

    public void onFailure(HttpError httpError, int statusCode,String responseString, T t);

    public void onResponse(T hashMap);

    public void  onAsyncResponse(T model);
}
