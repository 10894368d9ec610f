/*
 * Shows a coupon page: a banner with an optional remote background image, a tappable text strip
 * with an optional custom colour, and a web page loaded by one of two web views. lunchActivity
 * packs url, banner image address, text, text colour and type into intent extras. initData reads
 * them back from the saved-state bundle or the intent, onSaveInstanceState writes them out again,
 * and loadViewsData applies them to the views found in initViews. A type of 2 sends the url
 * through the trade SDK into the plain WebView; any other type loads it into the YaoWebView. Both
 * web views drive the same progress bar and title view.
 */
package com.miralix.baselibs.commonui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.tencent.smtt.sdk.WebChromeClient;
import com.miralix.baselibs.R;
import com.miralix.baselibs.activity.BaseActivity;
import com.miralix.baselibs.manager.YaoTaskExecutor;
import com.miralix.baselibs.manager.YaoTaskManager;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.YaoWebGetOutDataImp;
import com.miralix.baselibs.view.TvmTitleView;
import com.miralix.yaoweblibrary.YaoWebView;

import java.net.URL;
import java.util.HashMap;

/**
 * 优惠券展示
 */
public class ShopTicketActivity extends BaseActivity {

    public String TAG = "ShopTicketActivity";
    private YaoWebView yaoWebView;
    public ProgressBar mProgressCoupon;
    public TvmTitleView mTitleView;
    private LinearLayout bannerLayout;
    private TextView ticketText;
    private WebView mWebView;
    /**
     * These five fields are the page's whole input state and share the key names used by the
     * intent extras and the saved-state bundle, so a new field has to be added to lunchActivity,
     * onSaveInstanceState and initData together.
     */
    private  String url;
    private  String bannerBg;
    private  String text;
    /**
     * 2 selects the trade SDK path in the plain WebView; 0, the value used when no extra or saved
     * value exists, and every other value select the YaoWebView.
     */
    private  int type;
    private  String textColor;

    /**
     * Any exception while building or starting the intent is printed and swallowed, so the caller
     * gets no signal that the page did not open.
     */
    public static void lunchActivity(Activity activity, String url, String bannerBg, String text, String textColor, int type) {
        try {
            Intent intentStart = new Intent();
            intentStart.putExtra("url", url);
            intentStart.putExtra("bannerBg", bannerBg);
            intentStart.putExtra("text", text);
            intentStart.putExtra("textColor", textColor);
            intentStart.putExtra("type", type);
            //设置上下文和要跳转的activity
            intentStart.setClass(activity, ShopTicketActivity.class);
            activity.startActivity(intentStart);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_ticket;
    }

    @Override
    protected void initViews() {
        mTitleView = (TvmTitleView)findViewById(R.id.webview_title);
        mProgressCoupon = (ProgressBar) findViewById(R.id.progress_coupon);
        bannerLayout = (LinearLayout) findViewById(R.id.guid_three);
        yaoWebView = (YaoWebView) findViewById(R.id.yaoWebView);
        mWebView = (WebView) findViewById(R.id.webView);
        ticketText = (TextView) findViewById(R.id.ticket_text);
        yaoWebView.setYaoWebViewUseActivity(this, YaoWebGetOutDataImp.class);
        // setListeners registers on ticketText, yaoWebView and mTitleView, so it has to run after
        // all of them are assigned above.
        setListeners();
    }

    private void setListeners() {
        // Taps on the text strip reach this activity's onClick, which closes the page.
        ticketText.setOnClickListener(this);

        yaoWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int progress) {
                mProgressCoupon.setProgress(progress);
                // When loading reaches 100 the bar is hidden 500 ms later and reset to 0, so it
                // does not keep a stale full value.
                if (progress == 100) {
                    //延迟500毫秒后隐藏进度条
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressCoupon.setVisibility(View.GONE);
                            mProgressCoupon.setProgress(0);
                        }
                    }, 500);
                }
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Null or empty page titles are ignored, keeping the title that was shown before.
                if (!TextUtils.isEmpty(title)) {
                    mTitleView.setText(title);
                }
            }
        });
        mTitleView.setOnRightClick(new TvmTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                yaoWebView.reload();
            }
        });
        mTitleView.setOnLeftClick(new TvmTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                ShopTicketActivity.this.finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys written here are the ones initData reads back; type is stored as an int so it
        // can be restored with getInt and a default of 0.
        if (outState == null) return;
        outState.putString("url", this.url);
        outState.putString("bannerBg", this.bannerBg);
        outState.putString("text", this.text);
        outState.putString("textColor", this.textColor);
        outState.putInt("type", this.type);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        try {
            // A saved bundle takes priority over the intent, so a recreated activity uses the
            // values it saved rather than re-reading the launch extras.
            if(savedInstanceState!=null){
                this.url = savedInstanceState.getString("url");
                this.bannerBg = savedInstanceState.getString("bannerBg");
                this.text = savedInstanceState.getString("text");
                this.textColor = savedInstanceState.getString("textColor");
                this.type= savedInstanceState.getInt("type",0);
            }else {
                Intent intent = getIntent();
                if (intent != null) {
                    url = intent.getStringExtra("url");
                    bannerBg = intent.getStringExtra("bannerBg");
                    text = intent.getStringExtra("text");
                    textColor = intent.getStringExtra("textColor");
                    type = intent.getIntExtra("type",0);
                    LogUtil.i(TAG, "coupon_url :" + url);
                }
            }
            LogUtil.i(TAG, "coupon_url 00000000:" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleAppBroadcast(Intent intent) {

    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    @Override
    protected void loadViewsData() {
        // The remote image is only fetched when an address was given; otherwise the banner keeps
        // whatever background it already has.
        if (!TextUtils.isEmpty(bannerBg)) {
            try {
                setBitmapDrawable(bannerLayout, bannerBg);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, "e :" + e.toString());
                // This fallback image is used only when setBitmapDrawable itself throws while
                // queuing the download.
                bannerLayout.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide_shop_bg));
            }
        }
        ticketText.setText(text);
        if(!TextUtils.isEmpty(textColor)){
            // parseColor takes strings such as "#FF5000" or "#80FF5000", the second carrying an
            // alpha byte.
            int colValue = Color.parseColor(textColor);
            ticketText.setTextColor(colValue);
        }
        LogUtil.i(TAG,"url :"+ url);
        // Exactly one web view is made visible so the two never overlap: with type 2, mWebView is
        // shown and yaoWebView is gone, and the reverse for any other type.
        if(type==2){
            mWebView.setVisibility(View.VISIBLE);
            yaoWebView.setVisibility(View.GONE);
            showAliTrade(url);
        }else {
            yaoWebView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            yaoWebView.loadUrl(url);
        }
    }
    private void showAliTrade(String url) {
        LogUtil.i(TAG, " aliTrade(String url):" + url);
        // With a null or empty url nothing is loaded into mWebView.
        if (!TextUtils.isEmpty(url)) {
            //商品详情页
            AlibcTaokeParams taokeParams = new AlibcTaokeParams();
            taokeParams.pid = "118948861";

            // No tracking values are sent; the map is passed empty.
            HashMap<String, String> trackParams = new HashMap<>();
            //以detail为例，由于需要在webview中显示该详情，所以要构造AlibcPage和AlibcShowParams
            AlibcPage detailPage = new AlibcPage(url);

            //使用H5打开detail
            final AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
            //打开详情
            android.webkit.WebChromeClient webChromeClient = new android.webkit.WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    LogUtil.i(TAG, "newProgress :" + progress);
                    mProgressCoupon.setProgress(progress);
                    if (progress == 100) {
                        //延迟500毫秒后隐藏进度条
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mProgressCoupon.setVisibility(View.GONE);
                                mProgressCoupon.setProgress(0);
                            }
                        }, 500);
                    }
                }

                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                    if (!TextUtils.isEmpty(title)) {
                        mTitleView.setText(title);
                    }
                }
            };
            //添加一个WebViewClient, 监听当前webview的页面状态
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtil.d("ShowAliTradeActivity", " shouldOverrideUrlLoading-encode == " + url);
                    if(!TextUtils.isEmpty(url)){
                    }
                    // The url is only logged; the default WebViewClient returns false here, so the
                    // WebView goes on to load the url itself.
                    return super.shouldOverrideUrlLoading(view, url);

                }
            };
            try {
                // Skipping the call while the activity is finishing avoids attaching the SDK page
                // to a closing screen.
                if (!isFinishing()) {
                    AlibcTrade.show(ShopTicketActivity.this,
                            mWebView,
                            webViewClient,
                            webChromeClient,
                            detailPage,
                            showParams,
                            taokeParams,
                            trackParams,
                            new AlibcTradeCallback() {
                                // Both callbacks only log; the page takes no action on trade
                                // success or failure.
                                @Override
                                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                                    LogUtil.d(TAG, "resultType : ResultType.TYPECART");
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    LogUtil.d(TAG, "onFailure \uff1a " + s);
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setBitmapDrawable(final View view, final String path) {
        // exec builds the drawable and onMainSuccess applies it as the background of view, so the
        // caller gets no return value and the banner changes only once the task completes.
        YaoTaskManager.getInstance().addTaskPool(new YaoTaskExecutor<BitmapDrawable>(){

            @Override
            public BitmapDrawable exec() throws Exception {
                Bitmap bitmap;
                BitmapDrawable dra=null;
                // A null path yields a null drawable, and setBackgroundDrawable(null) then clears
                // the view's background.
                if (path != null) {
                    LogUtil.i(TAG, "DownLoadBackGround path :" + path);
                    // The whole response stream is decoded into one bitmap; decodeStream returns
                    // null when the data is not a decodable image.
                    bitmap = BitmapFactory.decodeStream(new URL(path).openConnection().getInputStream());
                    dra = new BitmapDrawable(bitmap);
                }
                return dra;
            }

            @Override
            public void onMainSuccess(BitmapDrawable dra) {
                view.setBackgroundDrawable(dra);

            }

        });
    }

    @Override
    protected BasePresenter initPresenter() {
        // This page has no presenter, so both presenter hooks return null.
        return null;
    }

    @Override
    protected Object getPresenterView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the ticket text is handled; clicks from any other view are ignored.
        if (view.getId() == R.id.ticket_text) {
            //点我领券按钮
            finish();
        }
    }
}
