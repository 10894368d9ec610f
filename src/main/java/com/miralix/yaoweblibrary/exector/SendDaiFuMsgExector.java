/*
 * Defines a bridge executor whose execute and callback methods perform no action for any input.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.YaoWebView;

public class SendDaiFuMsgExector extends AbsBaseExector {
    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {

    }

    @Override
    public void callback(String data) {

    }
}
