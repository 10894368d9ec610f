/*
 * Drives the progress bar of a BridgeWebView from page-load progress; any other WebView only gets
 * the default handling.
 */
package com.belnelor.feifanpay.webview.jsBridge;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.belnelor.fusedpay.utils.LogUtil;

/**
 * webview中chromeClient
 *
 */
public class BridgeChromeClient extends WebChromeClient{

    private Context mContext;
    public BridgeChromeClient(Context context){
        this.mContext = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress){
        //显示进度
        if(view instanceof BridgeWebView){
            LogUtil.i("webview progress:" + newProgress);
            ProgressBar progressBar = ((BridgeWebView)view).getProgressBar();
            progressBar.setProgress(newProgress);
            // The bar hides once progress passes 90, so 91 hides it and 90 keeps it shown. A later
            // lower value shows it again.
            if(newProgress > 90){
                progressBar.setVisibility(View.GONE);
            }else{
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        super.onProgressChanged(view, newProgress);
    }



}
