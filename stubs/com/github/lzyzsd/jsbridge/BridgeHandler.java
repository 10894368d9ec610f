/*
 * Stand-in for lzyzsd JsBridge's BridgeHandler (X5 variant; no registry serves it): a Java
 * handler for messages sent by the page. BridgeWebView calls handler(String, ...) when the
 * message's data is text, a JSON object or a JSON array (the latter two as their JSON text) or
 * absent (null), and handler(Object, ...) when it is a JSON number or boolean.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

    void handler(Object data, CallBackFunction function);
}
