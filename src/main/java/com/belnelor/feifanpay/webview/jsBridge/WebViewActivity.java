/*
 * Hosts a single BridgeWebView as the whole screen and loads the URL passed in the EXTRA_URL
 * extra. startWithUrl builds that intent and copies any given extras first, so the URL argument
 * wins over an extra with the same key. onCreate marks the window secure, creates the view, then
 * calls initVars, which loads the URL only when it is non-empty.
 */
package com.belnelor.feifanpay.webview.jsBridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.belnelor.feifanpay.webview.BaseActivity;

/**
 * 承载webview的activity
 *
 */
public class WebViewActivity extends BaseActivity{

	public static final String EXTRA_URL = "extra_url";

	protected BridgeWebView mWebView;
	private String mUrl;

	private String getHost(){
		String host = "";
		if(TextUtils.isEmpty(mUrl)) 
			return host;
		
		Uri uri = Uri.parse(mUrl);
		host = uri.getHost();
		return host;
	}
	
	private String getHostAndScheme(){
		String hostAndScheme = "";
		if(TextUtils.isEmpty(mUrl))
			return hostAndScheme;
		
		Uri uri = Uri.parse(mUrl);
		hostAndScheme = uri.getScheme() + "://" + uri.getHost();
		
		return hostAndScheme;
	}
	private void goBack(){
		mWebView.goBack();
	}
	public static void startWithUrl(Context context, String url, Bundle extras){
		Intent intent = new Intent(context, WebViewActivity.class);
		if(extras != null)
			intent.putExtras(extras);
		intent.putExtra(EXTRA_URL, url);
		context.startActivity(intent);
	}
	
	public void initVars(){
		loadUrl();
	}
	
	protected void loadUrl() {
		// 加载赋值进来的url
		mUrl = getIntent().getStringExtra(EXTRA_URL);
		if (!TextUtils.isEmpty(mUrl))
			mWebView.loadUrl(mUrl);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//禁止截屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		// Passing this activity matters because BridgeWebView casts its context to Activity.
		mWebView = new BridgeWebView(this, null);

		setContentView(mWebView);
		
		initVars();
	}
	
	@Override
	protected void onDestroy() {
		// Loading stops and child views are removed before destroy, and destroy runs before the
		// activity's own teardown.
		mWebView.stopLoading();
		mWebView.removeAllViews();
		mWebView.destroy();
		super.onDestroy();
	}
	


}
