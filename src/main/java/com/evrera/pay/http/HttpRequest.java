/*
 * Immutable record of one server call: the function code, the protocol name that callbacks use to
 * tell replies apart, and the params map, kept by reference.
 */
package com.evrera.pay.http;

import java.util.Map;

public class HttpRequest {

    private final String funCode;
    private final String protocol;
    private final Map params;

    HttpRequest(String funCode, String protocol, Map params) {
        this.funCode = funCode;
        this.protocol = protocol;
        this.params = params;
    }

    /**
     * The protocol name given to UmfHttpManager.request, or the funCode when none was given.
     */
    public String getProtocol() {
        return protocol;
    }

    @Override
    public String toString() {
        // Prints the params map in full, every value included.
        return "HttpRequest{funCode=" + funCode + ", protocol=" + protocol + ", params=" + params + "}";
    }
}
