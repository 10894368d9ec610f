/*
 * Stand-in for lzyzsd JsBridge's DefaultHandler (X5 variant; no registry serves it): the handler
 * for page messages without a (known) handler name. It passes the data back as the reply.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // This echoes the data back as the reply, unlike the library's DefaultHandler, which
            // always replies with its own fixed text.
            function.onCallBack(data);
        }
    }

    @Override
    public void handler(Object data, CallBackFunction function) {
        handler(String.valueOf(data), function);
    }
}
