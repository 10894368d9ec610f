/*
 * Holds methods that page JavaScript can call on the BridgeWebView it wraps, which registers it
 * under the name "android". Work is moved to the UI thread by posting to the view's context when
 * that context is an Activity.
 */
package com.belnelor.feifanpay.webview.jsBridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * webview里js可以调用到的的api，供js调用
 *
 */
public class BridgeJsApi{

    private Context mContext;
    BridgeWebView mBridgeWebview;

    public BridgeJsApi(BridgeWebView bridgeWebview){
        mContext = bridgeWebview.getContext();
        mBridgeWebview = bridgeWebview;
    }

    private void runOnUI(Runnable runnable){
        if(mContext instanceof Activity){
            ((Activity)mContext).runOnUiThread(runnable);
        }
    }

    /**
     * 清空webview缓存
     */
    @JavascriptInterface
    public void clearWebViewHistory(){
        // When the context is not an Activity, nothing is cleared.
        if(mContext instanceof Activity){
            //js不在ui线程中调用，需要在主线程中进行
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBridgeWebview.clearHistory();
                    mBridgeWebview.clearCache(true);
                }
            });
        }
    }


}
