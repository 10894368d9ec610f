/*
 * Loads a JavaScript URL in a WebView that passes one message string to the page's
 * _belnelor._callback function. Like any WebView call, run must happen on the WebView's UI thread.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid;

import android.webkit.WebView;

final class JavaCallJsRunnable implements Runnable {

    final WebView webView;

    final String msg;

    JavaCallJsRunnable(WebView webView, String msg) {
        this.webView = webView;
        this.msg = msg;
    }

    @Override
    public void run() {
        // escape the message so it stays inside the single-quoted JS string
        String escaped = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'");
        // A null msg is formatted by %s as the text null inside the quotes.
        webView.loadUrl(String.format("javascript:_belnelor._callback('%s');", escaped));
    }
}
