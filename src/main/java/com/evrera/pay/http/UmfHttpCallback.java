package com.evrera.pay.http;

/**
 * Callbacks of {@link UmfHttpManager}, all on the main thread. Each returns true when it handled
 * the call.
 */
public interface UmfHttpCallback {

    /**
     * Before sending; true stops the request.
     */
    boolean httpCallPreFilter(HttpRequest request);

    /**
     * On the answer, before doHttpSuccess/doHttpFailed; true stops it there.
     */
    boolean httpCallAfterFilter(HttpResponse response);

    /**
     * The server answered (a business failure too: see {@link HttpResponse#isSuccess()}).
     */
    boolean doHttpSuccess(String protocolName, HttpRequest request, HttpResponse response);

    /**
     * No usable answer: network error, or an answer that failed to decrypt or verify.
     */
    boolean doHttpFailed(HttpResponse response);
}
