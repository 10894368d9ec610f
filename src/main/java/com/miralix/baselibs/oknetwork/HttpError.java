/*
 * Both constructors carry the status code and the raw body, so a caller can tell transport
 * failures from server refusals.
 */
package com.miralix.baselibs.oknetwork;

/**
 * A failed request: no connection, a timeout, a status outside 2xx or a body that did not parse.
 * The status code is 0 when no response arrived.
 */
public class HttpError extends Exception {

    private final int statusCode;
    /**
     * May be null when no body was read.
     */
    private final String responseString;

    public HttpError(String message, int statusCode, String responseString) {
        super(message);
        this.statusCode = statusCode;
        this.responseString = responseString;
    }

    public HttpError(Throwable cause, int statusCode, String responseString) {
        // Falls back to toString when the cause has no message; a bare NullPointerException, for
        // example, yields "java.lang.NullPointerException".
        super(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
        this.statusCode = statusCode;
        this.responseString = responseString;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponseString() {
        return responseString;
    }
}
