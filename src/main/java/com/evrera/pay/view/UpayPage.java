/*
 * Runs the H5 page in a WebView whose client watches every navigation. A URL starting with the
 * stored retUrl means success, a load error means failure, and back means cancel. All three go
 * through finish, which pops the page once and sends a "upay" result intent to the callback given
 * to setCallback.
 */
package com.evrera.pay.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrera.pay.channel.ChannelCallback;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.SharedPrefs;
import com.evrera.pay.util.UmfLog;

/**
 * Shows the bank card (upay) H5 pay page. Reaching the page's return URL (retUrl, kept in
 * SharedPrefs by UpayChannel) ends the payment; a load error fails it and the back key cancels it.
 */
public class UpayPage extends BasePage {

    private static final String TAG = UpayPage.class.getSimpleName();

    /**
     * Created in createContentView; setUrl uses it, so it must run after the view is built.
     */
    private WebView webView;
    private ChannelCallback callback;
    /**
     * Makes finish report only the first outcome, so an error that arrives after the return URL
     * was reached is dropped.
     */
    private boolean done;

    public UpayPage(UmfPayActivity activity) {
        super(activity);
    }

    @Override
    public View createContentView() {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Read at each navigation, so the value stored before loading is used. An empty
                // retUrl never matches, which leaves error or back as the only ways out.
                String retUrl = SharedPrefs.getUpayH5PayRetUrl();
                if (!TextUtils.isEmpty(retUrl) && url != null && url.startsWith(retUrl)) {
                    // Loading stops so the return page itself is not shown; with retUrl R, any URL
                    // beginning with R, such as R plus a query, counts as success.
                    view.stopLoading();
                    finish(DicConstants.CODE_SUCCESS);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                UmfLog.e(TAG, "[Upay] " + errorCode + " " + description + " : " + failingUrl);
                // Any reported load error ends the payment as a failure.
                finish(DicConstants.CODE_FAIL);
            }
        });
        return webView;
    }

    public void setUrl(String url) {
        webView.loadUrl(url);
    }

    public void setCallback(ChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onHostBackPressed() {
        finish(DicConstants.CODE_CANCEL);
        return true;
    }

    private void finish(String code) {
        if (done) {
            return;
        }
        done = true;
        popPage();
        // The page is popped even with no callback set, and then the result is dropped.
        if (callback != null) {
            callback.handleIntent(DicConstants.getIntentForCode("upay", code, null));
        }
    }
}
