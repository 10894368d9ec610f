/*
 * The result of one server call. It keeps the request it answers, so failure handlers can check
 * getRequest().getProtocol().
 */
package com.evrera.pay.http;

import java.util.Map;

public class HttpResponse {

    private final HttpRequest request;
    private final String retCode;
    private final String retMsg;
    private final Map<String, Object> result;

    HttpResponse(HttpRequest request, String retCode, String retMsg, Map<String, Object> result) {
        this.request = request;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.result = result;
    }

    public HttpRequest getRequest() {
        return request;
    }

    /**
     * Package-private: only the http package reads the raw code.
     */
    String getRetCode() {
        return retCode;
    }

    public boolean isSuccess() {
        // Success means exactly "0000". The constant is compared first, so a null retCode counts
        // as failure instead of throwing.
        return "0000".equals(retCode);
    }

    /**
     * The decrypted body as a map; null unless the call succeeded.
     */
    public Map<String, Object> getResult() {
        return result;
    }

    public String getRetMsg() {
        return retMsg;
    }

    @Override
    public String toString() {
        return "HttpResponse{retCode=" + retCode + ", retMsg=" + retMsg + ", result=" + result + ", " + request + "}";
    }
}
