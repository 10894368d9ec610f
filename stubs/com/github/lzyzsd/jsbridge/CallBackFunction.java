/*
 * Stand-in for lzyzsd JsBridge's CallBackFunction (X5 variant; no registry serves it): the reply
 * channel of one bridge message. See BridgeWebView for the protocol.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
