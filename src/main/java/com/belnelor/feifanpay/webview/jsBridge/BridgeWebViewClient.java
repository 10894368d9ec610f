package com.belnelor.feifanpay.webview.jsBridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnelor.fusedpay.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * webview中webviewclient
 */
public class BridgeWebViewClient extends WebViewClient {

    public static final String DEFAULT_SCHEME = "bill99app";
    public static final String DEFAULT_HOST = "kuaiqianbao";
    private static List mSchemeList = new ArrayList();

    static {
        mSchemeList.add(DEFAULT_SCHEME);
    }

    private String mScheme = DEFAULT_SCHEME;
    private String mHost = DEFAULT_HOST;
    private boolean mUserMultiScheme = false;
    private Map mHybridHandlerMap = new HashMap();

    public BridgeWebViewClient(Context context) {

    }

    private boolean checkScheme(String scheme) {
        boolean rc = false;
        if (mUserMultiScheme) {
            // 如果使用了多scheme注册，则用这里的判断
            rc = mSchemeList.contains(scheme);
        } else {
            // 默认只支持一个scheme
            rc = getWebScheme().equals(scheme);
        }
        return rc;
    }

    /**
     * 添加本地调用handler
     */
    public Map addHybridUrlHandler(UrlHandler urlHandler) {
        mHybridHandlerMap.put(urlHandler.getUrlPath(), urlHandler);
        return mHybridHandlerMap;
    }

    /**
     * 使用此函数，标志使用多个scheme
     */
    public void addScheme(String scheme) {
        mUserMultiScheme = true;
        if (!mSchemeList.contains(scheme))
            mSchemeList.add(scheme);
    }

    protected String getWebHost() {
        return this.mHost;
    }

    protected String getWebScheme() {
        return this.mScheme;
    }

    /**
     * 显示错误页面
     */
    protected void loadErrorPage(WebView view, String url) {
        view.clearHistory();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.i("webview page load finished, url:" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view instanceof BridgeWebView) {
            ((BridgeWebView) view).mJsCallJava.setPageUrl(url);
        }
        LogUtil.i("webview page load started, url:" + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.e("load url error:" + failingUrl);
        this.loadErrorPage(view, failingUrl);
    }

    public void setWebHost(String host) {
        this.mHost = host;
    }

    public void setWebScheme(String scheme) {
        this.mScheme = scheme;
    }

    /**
     * 回调函数 如果返回true，则当前url不会去加载http请求，而且会本地去处理这个请求
     * 
     * 如果返回false，则当前url会去加载http请求，进行网络活动
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();

        if (!TextUtils.isEmpty(path)) {
            UrlHandler h = (UrlHandler) mHybridHandlerMap.get(path);
            if (h != null) {
                h.handleUrl(uri, view.getContext());
                return true;
            }
        }
        return false;
    }
}
