/*
 * Sets up a WebView for two-way exchange with H5 pages. It draws a thin red progress bar inside
 * the view, turns on JavaScript and DOM storage, and appends a suffix to the user agent. It also
 * installs a BridgeWebViewClient that routes URLs by path to registered UrlHandler objects. Two
 * JavaScript objects are attached, BridgeJsApi and JsCallJava, and a built-in handler for the
 * /sendMessage path forwards the page's parameters to JsCallJava. The handler and scheme methods
 * all forward to whichever BridgeWebViewClient was installed last.
 */
package com.belnelor.feifanpay.webview.jsBridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.belnelor.feifanpay.util.NetworkUtil;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.JsCallJava;
import com.belnelor.fusedpay.utils.LogUtil;

/**
 * 与h5交互的webview
 */
public class BridgeWebView extends WebView {

    private Context mContext;
    private ProgressBar mProgressbar;
    private BridgeWebViewClient mBridgeWebViewClient;
    private BridgeChromeClient mBridgeChromeClient;
    public static final String JAVASCRIPT_PREFIX = "javascript:";
    JsCallJava mJsCallJava;

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // 显示网页进度
        mProgressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Absolute layout places the bar 15 pixels high at x 0 and y -6, partly above the top
        // edge. onScrollChanged later moves it so it stays in the visible area.
        mProgressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 15, 0, -6));
        Drawable drawable = mProgressbar.getProgressDrawable();
        drawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        addView(mProgressbar);
        
        WebSettings webSettings = getSettings();
        // The cache mode is chosen once, at construction. With no network, cached pages are used
        // even if stale; otherwise normal cache rules apply.
        if(!NetworkUtil.isNetworkAvailable(context)){
        	webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}else{
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        String userAgentString = webSettings.getUserAgentString();
        userAgentString = userAgentString + " FFTPaySDK/2.0";
        webSettings.setUserAgentString(userAgentString);

        // 初始化webviewClient 用于加载及处理页面跳转
        mBridgeWebViewClient = new BridgeWebViewClient(context);
        setWebViewClient(mBridgeWebViewClient);

        // webchromeclient 用于处理js对话框，网站图标，网站标题，加载进度等
        mBridgeChromeClient = new BridgeChromeClient(context);
        setWebChromeClient(mBridgeChromeClient);

        addJavascriptInterface(new BridgeJsApi(this), "android");
        
        // 注册js发送消息的handler
        addShchemHandler(new UrlHandler() {
            @Override
            public void handleUrl(Uri h5Uri, Context context) {
                // mJsCallJava is read when a matching URL arrives, not at registration, so
                // assigning it just below is enough.
                String message = h5Uri.getQueryParameter("parameters");
                mJsCallJava.sendMessage(message);
            }

            @Override
            public String getUrlPath() {
                return "/sendMessage";
            }
        });

        // The context must be an Activity; this cast fails for any other context.
        mJsCallJava = new JsCallJava(this, (Activity)mContext);
        addJavascriptInterface(mJsCallJava, "_jsBridge");
        
        
        // Remote debugging of web contents is turned on only for debuggable builds on API 19 or
        // later, the level where this call exists.
        if (Build.VERSION.SDK_INT >= 19
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            BridgeWebView.setWebContentsDebuggingEnabled(true);
        }
	}
    
    /**
     * 添加本地调用handler
     */
    public void addHybridUrlHandler(UrlHandler urlHandler) {
        mBridgeWebViewClient.addHybridUrlHandler(urlHandler);
    }
    
    /**
     * 添加本地调用handler
     */
    public void addShchemHandler(UrlHandler urlHandler) {
        mBridgeWebViewClient.addHybridUrlHandler(urlHandler);
    }
    
    /**
     * 添加scheme
     */
    public void addSheme(String scheme) {
        mBridgeWebViewClient.addScheme(scheme);
    }

    public ProgressBar getProgressBar() {
        return mProgressbar;
    }

    @Override
    public void loadUrl(String url) {
        // Only page URLs are passed to JsCallJava. Empty strings and javascript: calls are loaded
        // without updating it.
        if (!TextUtils.isEmpty(url) && !url.contains(JAVASCRIPT_PREFIX)) {
            mJsCallJava.setUrl(url);
        }
        LogUtil.i("load url:" + url);
        super.loadUrl(url);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Copies the scroll offset into the bar's position so it stays at the top-left of what is
        // visible. For example, scrolling to 0,400 puts the bar at x 0, y 400.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        mProgressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 设置在WebView中处理的host
     */
    public void setWebHost(String host) {
        mBridgeWebViewClient.setWebHost(host);
    }

    /**
     * 设置在WebView中处理的scheme
     */
    public void setWebSheme(String scheme) {
        mBridgeWebViewClient.setWebScheme(scheme);
    }

    /**
     * 设置webviewclient
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Keeps the bridge methods pointing at the newest BridgeWebViewClient. A plain
        // WebViewClient takes over routing in WebView, but the reference here stays on the
        // previous bridge client.
        super.setWebViewClient(client);
        if (client instanceof BridgeWebViewClient) {
            mBridgeWebViewClient = (BridgeWebViewClient) client;
        }
    }

    public void showTopProgress(boolean show){
        if(show)
            mProgressbar.setVisibility(View.VISIBLE);
        else{
            mProgressbar.setVisibility(View.GONE);
            // Hiding also detaches the bar from the view, so a later call with true only changes
            // the visibility of a bar that is no longer shown.
            removeView(mProgressbar);
        }
    }
}
