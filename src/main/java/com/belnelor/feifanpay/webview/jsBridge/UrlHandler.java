/*
 * Lets native code take over a URL instead of loading it: each handler claims one path and
 * receives the parsed Uri together with a context.
 */
package com.belnelor.feifanpay.webview.jsBridge;

import android.content.Context;
import android.net.Uri;

/**
 * Handles, in place of loading it, a URL whose path is {@link #getUrlPath()}
 * (BridgeWebViewClient.shouldOverrideUrlLoading).
 */
public interface UrlHandler {

    String getUrlPath();

    void handleUrl(Uri uri, Context context);
}
