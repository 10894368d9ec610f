/*
 * A WebView subclass that every constructor sets up the same way: scripts and DOM storage on, and
 * a plain WebViewClient. setBaseWebChromeClient forwards load progress and page titles to a
 * callback.
 */
package com.miralix.baselibs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The system web view that shows Taobao and Tmall pages (the X5 view shows the rest): scripts and
 * DOM storage on, links kept inside the view, load progress and page title handed to a
 * {@link WebChromeClientCallBack}.
 */
public class BaseNativeWebView extends WebView {

    public BaseNativeWebView(Context context) {
        super(context);
        init();
    }

    public BaseNativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseNativeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors, so views inflated from XML get the same settings.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A default WebViewClient makes the view load clicked links itself rather than handing
        // them to another app.
        setWebViewClient(new WebViewClient());
    }

    /**
     * Replaces any earlier chrome client; the callback must not be null, since both events call it
     * directly.
     */
    public void setBaseWebChromeClient(final WebChromeClientCallBack callBack) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The default handling still runs before the callback is told.
                super.onProgressChanged(view, newProgress);
                callBack.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                callBack.onReceivedTitle(title);
            }
        });
    }

    public interface WebChromeClientCallBack {
        void onProgressChanged(int progress);

        void onReceivedTitle(String title);
    }
}
