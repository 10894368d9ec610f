/*
 * Posting to the web view queues the JavaScript call on the UI thread, so callback may be called
 * from any thread, such as a background task.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid;

import android.webkit.WebView;

/**
 * Answers the page: _belnelor._callback(json) on the web view's thread.
 */
public final class JavaCallJs {

    private JavaCallJs() {
    }

    public static void callback(WebView webView, String json) {
        webView.post(new JavaCallJsRunnable(webView, json));
    }
}
