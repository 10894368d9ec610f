/*
 * Shows a commodity detail page in a web view held inside a pull-to-refresh container. initData
 * keeps the commodityInfo and sku_id extras and posts message 330 after 300 ms. handleMessage then
 * builds the detail URL, adding sku_id as a query parameter when present, and loads it. Message
 * 331 stops the refresh animation and serves as a 5-second fallback: it is scheduled on each load
 * or pull-refresh and removed once the page finishes or fails. After each finished page, a
 * non-empty commodityInfo is written into the page's localStorage under 'pinfo', and scroll
 * callbacks allow pulling to refresh only while the page sits at its top.
 */
package com.miralix.baselibs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.miralix.baselibs.R;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.contract.CommodityContract;
import com.miralix.baselibs.model.CommodityModel;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.presenter.CommodityPresenter;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.OSUtils;
import com.miralix.baselibs.utils.ScreenUtil;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.baselibs.utils.YaoWebGetOutDataImp;
import com.miralix.baselibs.view.CusWebView;
import com.miralix.baselibs.view.CusXRefreshWebView;
import com.miralix.baselibs.view.CustomHeaderView;
import com.miralix.yaoweblibrary.YaoWebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailActivity extends BaseActivity implements CommodityContract.ICommodityView, WeakHandler.IHandler {

    private View statusKeepView;
    private ImageView mBackView;
    private ProgressBar progressBar;

    /**
     * Receives the delayed 330 (load) and 331 (stop refresh) messages and passes them to
     * handleMessage below; the progress bar's hide runnable is also posted here.
     */
    private WeakHandler mHandler = new WeakHandler(this);

    private String commodityInfo;
    private String skuId;
    /**
     * Set the first time writeWebData reloads on pre-KitKat systems, so that path reloads at most
     * once for the life of this activity.
     */
    private boolean webDataReloaded;

    private CusXRefreshWebView refreshWebView;//判断webview有没有滑动到顶部
    private RelativeLayout webViewLayout;
    private CusWebView webView;


    @Override
    protected Object getPresenterView() {
        return getCommodityView();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Passes the commodity text and SKU id as extras; any exception from building or starting the
     * intent is printed and swallowed, so the caller never sees a failure.
     */
    public static void launchActivity(Context ctx,String info,String sku_id){
        try {
            Intent intent = new Intent();
            intent.setClass(ctx, CommodityDetailActivity.class);
            intent.putExtra("commodityInfo",info);
            intent.putExtra("sku_id",sku_id);
            ctx.startActivity(intent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();
        commodityInfo = intent.getStringExtra("commodityInfo");
        skuId = intent.getStringExtra("sku_id");

        // 330: load the commodity page
        mHandler.sendEmptyMessageDelayed(330,300);
    }

    @Override
    protected void handleAppBroadcast(Intent intent) {

    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    @Override
    protected void initViews() {
        super.initViews();

        statusKeepView = findViewById(R.id.act_commodity_status_keep);

        mBackView = findViewById(R.id.act_commodity_back);
        mBackView.setOnClickListener(this);

        progressBar = findViewById(R.id.act_commodity_progress);
        progressBar.setProgress(0);

        webViewLayout = findViewById(R.id.act_commodity_webview_layout);
        refreshWebView = findViewById(R.id.act_commodity_webview_refresh);
        // Only pull-down refresh is used; the header's travel is capped by the
        // xrefresh_pull_height dimension.
        refreshWebView.setPullLoadEnable(false);
        refreshWebView.setPullRefreshEnable(true);
        refreshWebView.setCustomHeaderView(new CustomHeaderView(this, -1));
        refreshWebView.setHeadMoveLargestDistence(getResources().getDimensionPixelSize(R.dimen.xrefresh_pull_height));
        refreshWebView.setMoveFootWhenDisablePullLoadMore(false);
        refreshWebView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                if (webView != null){
                    // 331: stop the refresh animation
                    mHandler.removeMessages(331);
                    mHandler.sendEmptyMessageDelayed(331, 5000);
                    webView.reload();
                }
            }
        });

        webView = findViewById(R.id.act_commodity_webview);
        webView.setParentView(refreshWebView);
        webView.setOnTouchCallback(new CusWebView.onTouchCallback() {
            @Override
            public void onDispatchTouchEventCancel(MotionEvent event) {
                if (refreshWebView != null){
                    // When the web view cancels a touch dispatch, the refresh container's gesture
                    // state is reset with the same event so it does not stay mid-pull.
                    refreshWebView.reset(event);
                }
            }
        });
        webView.setScrollViewListener(new CusWebView.ScrollViewListener() {
            @Override
            public void onScrollChanged(WebView webView, int x, int y, int oldx, int oldy) {
                // Pull-to-refresh is allowed only at scroll offset 0; at any other y, for example
                // 120, the parent may not scroll and the web view keeps the gesture.
                if (y == 0){
                    refreshWebView.setIsParentCanScroll(true);
                    refreshWebView.setPullRefreshEnable(true);
                }else{
                    refreshWebView.setIsParentCanScroll(false);
                    refreshWebView.setPullRefreshEnable(false);
                }
            }
        });
        webView.setYaoWebViewUseActivity(this,YaoWebGetOutDataImp.class);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                LogUtil.d(TAG,"HtmlProgress progress="+progress);
                progressBar.setProgress(progress);
                // At 100 the bar is hidden and reset to 0 after 500 ms, so the full bar shows
                // briefly before it goes.
                if (progress == 100){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            progressBar.setProgress(0);
                        }
                    },500);
                }
            }
        });
        webView.setYaoWebChromeClient(new YaoWebView.WebChromeClientCallBack() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Any value below 100 makes the bar visible again, so a reload after a hide shows
                // it once more.
                if (progress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(String title) {
                if(!TextUtils.isEmpty(title)){
                }
            }
        });
        webView.setWebViewClient(new BridgeWebViewClient(webView){
            //页面开始加载时调用
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            //页面加载结束时调用
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // Runs after every finished load, reloads included, so the page's localStorage
                // holds the value again after each refresh.
                if (!TextUtils.isEmpty(commodityInfo)){
                    writeWebData();
                }

                // The page ended, so the pending fallback is dropped and the refresh stopped
                // directly.
                mHandler.removeMessages(331);
                refreshWebView.stopRefresh();
                progressBar.setVisibility(View.INVISIBLE);
            }

            //页面加载出错
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);

                mHandler.removeMessages(331);
                refreshWebView.stopRefresh();
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every SSL error cancels the request, so such a page does not load.
                sslErrorHandler.cancel();
            }

            //页面重定向时调用
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.d("url", " shouldOverrideUrlLoading-encode == " + url);
                // Returning true for an empty URL stops the web view from loading it; any other
                // URL goes to the bridge client.
                if(TextUtils.isEmpty(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

    }

    public void writeWebData(){
        //将json数据写入到网页
        final String quotedInfo = JSONObject.quote(commodityInfo);
        final String js = "window.localStorage.setItem('pinfo',"+quotedInfo+");";

        // The same setItem call, wrapped in a function that runs at once, in the form of a
        // javascript: URL for loadUrl.
        final String js2 = "javascript:(function(){ var localStorage = window.localStorage; localStorage.setItem('pinfo',"+quotedInfo+")})()";


        // evaluateJavascript exists from KitKat on. Older systems run the script as a javascript:
        // URL and then reload once, so the page reads the new value.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl(js2);
            // The reload fires onPageFinished again, which calls writeWebData once more. The flag
            // keeps that second call from reloading again.
            if (!webDataReloaded) {
                webDataReloaded = true;
                webView.reload();
            }
        }
    }

    protected CommodityPresenter createPresenter() {
        return new CommodityPresenter();
    }

    protected CommodityContract.ICommodityView getCommodityView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.act_commodity_detail_layout;
    }

    @Override
    public void initBannerView(CommodityModel commodityModel) {
        List<String> urls = new ArrayList<>();
        // Uses the image list when it has at least one entry, otherwise the single product_image,
        // so urls always gets at least one element.
        if (commodityModel.getData().getProduct_image_list() != null && commodityModel.getData().getProduct_image_list().size() > 0){
            urls.addAll(commodityModel.getData().getProduct_image_list());
        }else{
            urls.add(commodityModel.getData().getProduct_image());
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The bar is set up only when enabled and supported by the OS: light status-bar font,
        // keyboard handling with SOFT_INPUT_ADJUST_PAN.
        if(mIsImmersionBarEnabled && !OSUtils.isOSNotSupportImmersionBar()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.keyboardEnable(true)
                    .statusBarDarkFont(false, 1f)
                    .navigationBarWithKitkatEnable(false)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    .init();
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.act_commodity_back) {
            this.finish();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setLoadingText(String content) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sizes the status placeholder to the status bar height on each resume; for a height of 0
        // or less the layout height is left as it is. The cast requires the view's parent to be a
        // RelativeLayout.
        int statusHeight = ScreenUtil.getStatusHeight(this);
        if (statusHeight > 0){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)statusKeepView.getLayoutParams();
            params.height = statusHeight;
            statusKeepView.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a still-pending load so handleMessage does not call loadUrl on the web view being
        // torn down here.
        mHandler.removeMessages(330);
        try {
            refreshWebView.setXRefreshViewListener(null);
            if (webView != null){
                if (webViewLayout != null){
                    // The web view is detached from its layout before stopLoading and destroy are
                    // called on it.
                    webViewLayout.removeView(webView);
                }
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();

                refreshWebView.stopRefresh();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // Nulls the field even when teardown throws, so the null check in onRefresh skips the
            // reload.
            webView = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 330:{
                // Each page load re-arms the 5-second fallback. With skuId "123" the URL becomes
                // the detail URL followed by "?sku_id=123"; with an empty or null skuId the bare
                // URL is loaded.
                mHandler.removeMessages(331);
                mHandler.sendEmptyMessageDelayed(331, 5000);

                String url = AppConstants.getCommodityDetailUrl();
                if (!TextUtils.isEmpty(skuId)){
                    url = url + "?sku_id="+skuId;
                }
                webView.loadUrl(url);
            }
            break;

            case 331:{
                refreshWebView.stopRefresh();
            }
            break;
        }
    }
}
