/*
 * Shows a shopping page through the Baichuan trade SDK inside an embedded WebView, with a
 * configurable banner strip and title bar above it, and reports paid or failed orders through
 * TaobaoOrderRequest. A caller starts it with launchActivity and passes a JSON string. initData
 * takes that string from the saved state or the intent, and loadViewsData hands it to
 * loadBannerData, which parses it on the YaoTaskManager pool and, back on the main thread, copies
 * its fields into this activity before calling showAliTrade and then showGuideContent. Scroll
 * callbacks from the WebView become handler messages that slide the title and banner in or out.
 * The parsed fields are shared state that clicks, sharing and order binding read later, so until
 * parsing finishes they hold their declared defaults.
 */
package com.miralix.baselibs.commonui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.miralix.baselibs.R;
import com.miralix.baselibs.activity.BaseActivity;
import com.miralix.baselibs.commonui.bean.OpenTmallUrlBean;
import com.miralix.baselibs.commonui.popwindow.ShopPopWindow;
import com.miralix.baselibs.commonui.request.TaobaoOrderRequest;
import com.miralix.baselibs.commonui.share.ShareSDKUtils;
import com.miralix.baselibs.manager.YaoTaskExecutor;
import com.miralix.baselibs.manager.YaoTaskManager;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.StringUtil;
import com.miralix.baselibs.utils.ToastUtils;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.baselibs.view.TvmTitleView;
import com.miralix.baselibs.view.YaoBaiChuanWebView;
import com.miralix.statistics.wrapper.PersonalAgentWrapper;
import com.miralix.tvmshare.event.ShareDataEvent;
import com.miralix.yaoweblibrary.utils.GsonUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

/**
 * Implements WeakHandler.IHandler so that messages posted to mHandler come back to handleMessage
 * on this activity.
 */
public class AliTradeActivity extends BaseActivity implements WeakHandler.IHandler{

    /**
     * The WebView the trade page is loaded into, through AlibcTrade.show in showAliTrade; its
     * history also drives onBackPressed.
     */
    private YaoBaiChuanWebView webView ;

    /**
     * Looked up in initViews but not read anywhere else in this class.
     */
    private RelativeLayout aliFrameLayout;
    /**
     * Clickable banner area; its clicks go to onClick and open the more_url popup.
     */
    private LinearLayout mGuideTextLayout;
    public TvmTitleView mTitleView;//小黄条
    public ProgressBar mProgress;

    //----------------------------------
    private LinearLayout mGuideOne;//第一种风格
    private LinearLayout mGuideTwo;//第二种风格
    private TextView mGuideTextUp;//小黄条图片文字
    private TextView mGuideTextDown;//小黄条图片文字
    private ImageView mGuideImage;  //小黄条图片
    private TextView mGuideTextLeft;//小黄条图片文字
    private ImageView mGuideImageRight;//小黄条图片
    /**
     * Placeholder view under the banner; it is shown and hidden together with mGuideOne or
     * mGuideTwo, and hidden outright for banner_type 3 and other types.
     */
    private View station_view;
    //-------------------------------------

    private static final String TAG = "ShowAliTradeActivity";
    /**
     * Any failure while building or starting the intent is logged and swallowed, so the caller
     * gets no signal that the screen did not open.
     */
    public static void launchActivity(Activity fromActivity, String jsonData) {
        try {
            Intent intent = new Intent(fromActivity, AliTradeActivity.class);
            // The key "data" must match the key read in initData and written in
            // onSaveInstanceState.
            intent.putExtra("data", jsonData);
            fromActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.i(TAG, "e :" + e.toString());
        }
    }
    /**
     * Adds the share tracking values action, h5tag and uniqueClickTag, which end up in the
     * ShareDataEvent built by the title bar's share button.
     */
    public static void launchActivity(Activity fromActivity, String jsonData, String action, String h5tag, String uniqueClickTag) {
        try {
            Intent intent = new Intent(fromActivity, AliTradeActivity.class);
            intent.putExtra("data", jsonData);
            intent.putExtra("action", action);
            intent.putExtra("h5tag", h5tag);
            intent.putExtra("uniqueClickTag", uniqueClickTag);
            fromActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.i(TAG, "e :" + e.toString());
        }
    }
    /**
     * Raw JSON handed in by the caller and parsed into the public banner, share and taoke fields
     * by loadBannerData.
     */
    private String jsonData;
    private String action;
    private String h5tag;
    private String uniqueClickTag;
    /**
     * Writes the four launch values under the same keys as the intent extras, so initData can read
     * either source the same way after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(null != outState) {
            outState.putString("data", jsonData);
            outState.putString("action", action);
            outState.putString("h5tag", h5tag);
            outState.putString("uniqueClickTag", uniqueClickTag);
        }
    }
    /**
     * Saved state wins over the intent: when the system recreates the activity, the values saved
     * in onSaveInstanceState are used and the intent is not read.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (null != savedInstanceState) {
            setIntentParams(savedInstanceState.getString("data"), savedInstanceState.getString("action"),
                    savedInstanceState.getString("h5tag"), savedInstanceState.getString("uniqueClickTag"));
        } else {
            Intent aliIntent = getIntent();
            if (null != aliIntent) {
                setIntentParams(aliIntent.getStringExtra("data"), aliIntent.getStringExtra("action"),
                        aliIntent.getStringExtra("h5tag"), aliIntent.getStringExtra("uniqueClickTag"));
            }
        }
    }
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected Object getPresenterView() {
        return null;
    }

    @Override
    protected void handleAppBroadcast(Intent intent) {

    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    /**
     * Runs after the views exist, so the parse callback can safely write into mTitleView and the
     * banner views.
     */
    @Override
    protected void loadViewsData() {
        loadBannerData(jsonData);
    }


    /**
     * Order number cut from the last intercepted URL that carried taoBaoOrderFlag; it stays null
     * until such a URL is seen and is reused by the trade failure callback.
     */
    private String splitOrderId;
    /**
     * Base64 form of the last URL intercepted by the WebViewClient, sent along with every order
     * binding.
     */
    private String encodedUrl;
    /**
     * Marker searched for in intercepted URLs; the text after it, up to the first '&', is taken as
     * the order number.
     */
    private String taoBaoOrderFlag = "pay_order_id=";
    /**
     * Only non-empty values overwrite a field, so a null or "" value leaves whatever the field
     * already held.
     */
    private void setIntentParams(String jsonData, String action, String h5tag, String uniqueClickTag) {
        if (!TextUtils.isEmpty(jsonData)) this.jsonData = jsonData;
        if (!TextUtils.isEmpty(action)) this.action = action;
        if (!TextUtils.isEmpty(h5tag)) this.h5tag = h5tag;
        if (!TextUtils.isEmpty(uniqueClickTag)) this.uniqueClickTag = uniqueClickTag;
    }

    /**
     * Parsing runs on the task pool and the results are applied in onMainSuccess on the main
     * thread; with an empty string nothing is parsed, and the page, banner and title keep their
     * defaults.
     */
    private void loadBannerData(final String bannerJson) {
        if(!TextUtils.isEmpty(bannerJson)){
            try {
                YaoTaskManager.getInstance().addTaskPool(new YaoTaskExecutor<OpenTmallUrlBean>(){
                    @Override
                    public OpenTmallUrlBean exec() throws Exception {
                        OpenTmallUrlBean  urlBean = GsonUtils.fromJson(bannerJson, OpenTmallUrlBean.class);
                        // Both branches return urlBean as it is, so a null parse result reaches
                        // onMainSuccess as null and is ignored there.
                        return urlBean == null ? null : urlBean ;
                    }

                    @Override
                    public void onMainSuccess(OpenTmallUrlBean urlBean) {
                        if (urlBean != null) {
                            // Only urlBean is null-checked; a bean whose data field is null would
                            // throw on the next line.
                            OpenTmallUrlBean.Data data = urlBean.data;
                            url = data.url;
                            banner_type = data.banner_type;//banner样式区分
                            banner_title_color = data.banner_title_color;
                            nav_title = data.nav_title;
                            //banner中显示的内容
                            headline = data.headline;
                            subtitle = data.subtitle;
                            more_url = data.more_url;
                            //-------------------bannerContent
                            banner_bg = data.banner_bg;//背景图片
                            // headline and subtitle are assigned a second time with the same
                            // values as above, so the result does not change.
                            headline = data.headline;
                            subtitle = data.subtitle;
                            more_img = data.more_img;//图片链接
                            //优惠券信息 coupon
                            coupon_url = data.coupon_url;
                            coupon_img = data.coupon_img;//图片链接
                            coupon_page_title = data.coupon_page_title;//h5标题文字 coupon
                            //分享页面内容
                            share_button_show = data.share_button_show;
                            share_to = data.share_to;
                            share_type = data.share_type;
                            share_icon = data.share_icon;
                            share_url = data.share_url;
                            share_image = data.share_image;
                            share_title = data.share_title;
                            share_description = data.share_description;
                            pay_success_statistics = data.pay_success_statistics ;
                            get_innerhtml = data.get_innerhtml ;
                            sku_id = data.sku_id ;
                            adzoneid = data.adzone_id ;
                            appkey_android = data.appkey_android ;
                            pid = data.pid ;
                            // The trade page is started before the banner is drawn; showAliTrade
                            // returns early if url is empty or the activity is finishing.
                            showAliTrade(url);
                            //----------------------------
                            showGuideContent();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Picks the banner layout from banner_type: 1 shows mGuideOne with two texts and an image, 2
     * shows mGuideTwo with one text and a coupon image, and every other value hides both banners
     * and station_view. It also sets the title text and whether the title's share button shows.
     */
    public void showGuideContent() {
        if(!TextUtils.isEmpty(nav_title)){
            mTitleView.setText(nav_title);
        }
        if (banner_type == 1) {
            mGuideOne.setVisibility(View.VISIBLE);
            mGuideTwo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(banner_bg)) {
                try {
                    // The image is loaded later on the task pool by setBitmapDrawable; the
                    // fallback in the catch is the bundled background.
                    setBitmapDrawable(mGuideOne, banner_bg);
                } catch (Exception e) {
                    mGuideOne.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide_shop_bg));
                }
            }
            if (!TextUtils.isEmpty(banner_title_color)) {
                // Color.parseColor accepts forms such as "#FF6600" or "#80FF6600" and throws
                // IllegalArgumentException for text it cannot read; that call is not wrapped in a
                // try.
                int color = Color.parseColor(banner_title_color);
                mGuideTextUp.setTextColor(color);
                mGuideTextDown.setTextColor(color);
            }
            mGuideTextUp.setText(headline);
            mGuideTextDown.setText(subtitle);
            if (!TextUtils.isEmpty(more_img)) {
                try {
                    setBitmapDrawable(mGuideImage, more_img);
                } catch (Exception e) {
                    mGuideImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide_shop_quest));
                }
            }

        } else  if (banner_type == 2) {
            mGuideOne.setVisibility(View.GONE);
            mGuideTwo.setVisibility(View.VISIBLE);
            // Unlike type 1, banner_bg is not checked for emptiness here; setBitmapDrawable skips
            // the download when the path is null.
            try {
                setBitmapDrawable(mGuideTwo, banner_bg);
            } catch (Exception e) {
                mGuideTwo.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide_shop_bg));
                LogUtil.i(TAG, "e :" + e.toString());
            }
            if (!TextUtils.isEmpty(banner_title_color)) {
                int color = Color.parseColor(banner_title_color);
                mGuideTextLeft.setTextColor(color);
            }
            mGuideTextLeft.setText(headline);
            // Checks only for null, so an empty coupon_img still goes to setBitmapDrawable.
            if (coupon_img != null) {
                try {
                    setBitmapDrawable(mGuideImageRight, coupon_img);
                } catch (Exception e) {
                    LogUtil.i(TAG, "e 11:" + e.toString());
                    mGuideImageRight.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide_shop_ticket));
                }
            }

        } else if (banner_type == 3) {
            mGuideOne.setVisibility(View.GONE);
            mGuideTwo.setVisibility(View.GONE);
            station_view.setVisibility(View.GONE);
        } else {
            mGuideOne.setVisibility(View.GONE);
            mGuideTwo.setVisibility(View.GONE);
            station_view.setVisibility(View.GONE);
        }
        // Only the value 1 shows the share button; any other value, including the default 0, hides
        // it.
        if (share_button_show == 1) {
            mTitleView.isShowRightLeft(true);
        } else {
            mTitleView.isShowRightLeft(false);
        }
    }


    public String url;
    /**
     * Banner layout selector read by showGuideContent and handleMessage; 0 means no banner until
     * the JSON sets it.
     */
    public int banner_type = 0;
    public String banner_title_color;
    public String nav_title;
    /**
     * 1 shows the title's share button; other values hide it.
     */
    public int share_button_show = 0;
    public String share_description;
    public String share_icon ;
    public String share_image ;
    public String share_title ;
    public String share_url;
    /**
     * Share target passed into ShareDataEvent; when the JSON sets it to 0, the share click swaps
     * it for 3, the same value this field starts with.
     */
    public int share_to = 3;
    public int share_type = 1;
    //-------------------bannerContent
    public String banner_bg;
    public String headline;
    public String subtitle;
    public String more_url;
    public String more_img;
    //优惠券信息
    public String coupon_url;
    public String coupon_img;
    public String coupon_page_title;
    /**
     * Copied from the JSON but not read anywhere else in this class.
     */
    public int get_innerhtml = 0;

    //---------------------------
    public String adzoneid;
    public String appkey_android;
    public String sku_id;
    public String pid;

    //-----------------------
    public String pay_success_statistics;
    /**
     * Not read or written anywhere else in this class.
     */
    private int tradeState = 0;
    /**
     * Receives the scroll messages and the delayed progress-bar reset; its messages are handled in
     * handleMessage.
     */
    private WeakHandler mHandler = new WeakHandler(this);
    /**
     * Order state sent to bindOrderToCustomer: set to 1 when a payment succeeds and to 0 on trade
     * failure, while URL interception passes 3 directly without touching this field.
     */
    private int pay = 0;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_alitrade;
    }

    /**
     * Must run before loadViewsData, because the parse callback and setBannerClick use every view
     * looked up here.
     */
    @Override
    protected void initViews(){
         aliFrameLayout = (RelativeLayout) findViewById(R.id.ali_framelayout);
         mGuideTextLayout = (LinearLayout) findViewById(R.id.guide_text_layout);
         mTitleView = (TvmTitleView) findViewById(R.id.webview_title);
         webView = (YaoBaiChuanWebView) findViewById(R.id.ali_webview);
         mProgress = (ProgressBar) findViewById(R.id.progress_ali);
         station_view = findViewById(R.id.station_view);
         mGuideOne = (LinearLayout) findViewById(R.id.guide_one);
         mGuideTwo = (LinearLayout) findViewById(R.id.guide_two);
         mGuideTextUp = (TextView) findViewById(R.id.guide_text_up);
         mGuideTextDown = (TextView) findViewById(R.id.guide_text_down);
         mGuideImage = (ImageView) findViewById(R.id.guide_image);
         mGuideTextLeft = (TextView) findViewById(R.id.guide_text_left);
         mGuideImageRight = (ImageView) findViewById(R.id.guide_image_right);
        setBannerClick();
    }

    /**
     * Routes the banner views to onClick and wires the title bar: left button finishes, right
     * button reloads the WebView, and the extra right button shares. It also maps WebView scroll
     * direction to handler messages 1 (up) and 0 (down).
     */
    private void setBannerClick() {
        mGuideTextLayout.setOnClickListener(this);
        mGuideTextDown.setOnClickListener(this);
        mGuideTextLeft.setOnClickListener(this);
        mGuideImageRight.setOnClickListener(this);
        //-----------------title----------------------------
        mTitleView.setOnRightLeftClick(new TvmTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                // A non-zero share_to is used as it is; for 0 the event is built with 3 in its
                // place, and every other argument stays the same.
                if (share_to != 0) { //分享到
                    ShareDataEvent shareDataEvent = new ShareDataEvent(share_icon, share_url, share_image,
                            share_title, share_description, share_to, share_type, action, h5tag, uniqueClickTag);
                    ShareSDKUtils shareSDKUtils = new ShareSDKUtils();
                    shareSDKUtils.shareTo(AliTradeActivity.this, shareDataEvent);
                } else {//弹出分享框
                    ShareDataEvent shareDataEvent = new ShareDataEvent(share_icon, share_url, share_image,
                            share_title, share_description, 3, share_type, action, h5tag, uniqueClickTag);
                    ShareSDKUtils shareSDKUtils = new ShareSDKUtils();
                    shareSDKUtils.shareTo(AliTradeActivity.this, shareDataEvent);
                }
            }
        });
        mTitleView.setOnRightClick(new TvmTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        mTitleView.setOnLeftClick(new TvmTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setOnScroolChangedListener(new YaoBaiChuanWebView.ScrollInterface() {
            @Override
            public void onPageUp() {
                // A zero delay still goes through the handler queue, so the slide animation runs
                // after this scroll callback returns rather than inside it.
                mHandler.sendEmptyMessageDelayed(1, 0);
                LogUtil.i(TAG, "onPageUp =====---------------");
            }

            @Override
            public void onPageDown() {
                LogUtil.i(TAG, "onPageDown =====------------");
                mHandler.sendEmptyMessageDelayed(0, 0);
            }
        });
    }

    /**
     * Message 0 slides the title and the current banner into view, and message 1 slides them out.
     * View.isShown also checks the parent chain, so a view that is already visible is not animated
     * again.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // down
                if (!mTitleView.isShown()) {
                    float transY = mTitleView.getTranslationY();
                    LogUtil.i(TAG, "mTitleView translationY1 :" + transY);
                    // Animates the title's translationY from its current value back to 0, then
                    // makes it visible at once, without waiting for the animation to end.
                    in(mTitleView, transY, 0l, mTitleView, null);
                    mTitleView.setVisibility(View.VISIBLE);
                }
                if (banner_type == 1) {
                    if (!mGuideOne.isShown()) {
                        float transY = mGuideOne.getTranslationY();
                        LogUtil.i(TAG, "mGuideOne translationY1 :" + transY);
                        // The banner animates from 0 to its current translation, the reverse of
                        // the title's direction; station_view is passed as the view the animation
                        // end makes visible.
                        in(mGuideOne, 0, transY, station_view, mGuideOne);
                        mGuideOne.setVisibility(View.VISIBLE);
                        station_view.setVisibility(View.VISIBLE);
                    }
                } else if (banner_type == 2) {
                    if (!mGuideTwo.isShown()) {
                        float transY = mGuideTwo.getTranslationY();
                        in(mGuideTwo, 0, transY, station_view, mGuideTwo);
                        mGuideTwo.setVisibility(View.VISIBLE);
                        station_view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1: // up
                if (mTitleView.isShown()) {
                    float transY = mTitleView.getTranslationY();
                    // out animates from the current translation to 0, but the title is set GONE
                    // right after the animation starts, so the end listener only repeats that
                    // state.
                    out(mTitleView, transY, 0l, mTitleView, null);
                    mTitleView.setVisibility(View.GONE);
                }
                if (banner_type == 1) {
                    if (mGuideOne.isShown()) {
                        float transY = mGuideOne.getTranslationY();
                        // Passes mGuideOne and station_view so that both are hidden again when the
                        // animation ends.
                        out(mGuideOne, 0, transY, mGuideOne, station_view);
                        mGuideOne.setVisibility(View.GONE);
                        station_view.setVisibility(View.GONE);
                    }
                } else if (banner_type == 2) {
                    if (mGuideTwo.isShown()) {
                        float transY = mGuideTwo.getTranslationY();
                        out(mGuideTwo, 0, transY, mGuideTwo, station_view);
                        mGuideTwo.setVisibility(View.GONE);
                        station_view.setVisibility(View.GONE);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Opens url through the Baichuan SDK with the same taoke parameters as showAliTrade, but in
     * the SDK's own page instead of this WebView, and with no URL interception. On payment it also
     * records a "baichuan_trade" click through PersonalAgentWrapper before binding the order;
     * failure is only logged.
     */
    public void aliTradess(String url) {
        if(!TextUtils.isEmpty(url)) {
            //---------------------------------------------------------
            final AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
            //required 必填参数
            alibcTaokeParams.pid = pid;
            //optional 选填参数
            alibcTaokeParams.adzoneid = adzoneid;
            alibcTaokeParams.extraParams = new HashMap<>();
            // The app key travels in extraParams under "taokeAppkey", not in a field of its own.
            alibcTaokeParams.extraParams.put("taokeAppkey", appkey_android);

            final HashMap<String, String> exParams = new HashMap<>();
            //---------------------------------------------------------
            AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, false);
            AlibcPage detailPage = new AlibcPage(url);
            AlibcTrade.show(this, detailPage, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(AlibcTradeResult tradeResult) {
                    //交易成功 回调
                    if(tradeResult.resultType.equals(AlibcResultType.TYPECART)) {
                        LogUtil.d(TAG, "resultType : ResultType.TYPECART");
                    } else if (tradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                        // 支付成功，取得订单号并绑定
                        LogUtil.d(TAG, "resultType : ResultType.TYPEPAY");
                        // paySuccessOrders can hold more than one order; StringUtil.converToString
                        // joins them into the single string sent to bindOrderToCustomer.
                        final List<String> payOrders = tradeResult.payResult.paySuccessOrders;
                        if(payOrders != null && !payOrders.isEmpty()) {
                            final String orderNo = StringUtil.converToString(payOrders);
                            pay = 1 ;
                            LogUtil.d(TAG, "订单号 : " + orderNo);
                            PersonalAgentWrapper.onPersonalBtnClick(getApplicationContext(), "baichuan_trade");
                            TaobaoOrderRequest  taobaoOrderRequest = new TaobaoOrderRequest();
                            // encodedUrl is whatever the last intercepted URL produced; because
                            // this flow loads nothing through this activity's WebViewClient, it
                            // can still be null here.
                            taobaoOrderRequest.bindOrderToCustomer(orderNo, encodedUrl ,pay, pay_success_statistics) ;
                        }
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                    //交易失败 回调
                    LogUtil.d(TAG, "onFailure ："+msg);
                }
            });
        }else {
            ToastUtils.showToast(this,"淘客链接为空");
        }
    }

    /**
     * Steps back through the WebView history first, and closes the screen only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "onBackPressed :");
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before the activity's own teardown runs.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }

    /**
     * Forwards every result to the Baichuan login callback context; super.onActivityResult is not
     * called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据传入URL和淘客ID完成下单
     */
    private void showAliTrade(String url) {
      // Any exception during setup is caught and printed, so a failure leaves the screen open with
      // an empty WebView and no message to the user.
      try{
        if (TextUtils.isEmpty(url)||isFinishing()) return;
        LogUtil.i(TAG, " aliTrade(String url):" + url);
        LogUtil.i(TAG, " aliTrade(String sku_id):" + sku_id);
        LogUtil.i(TAG, " aliTrade(String adzoneid):" + adzoneid);
        LogUtil.i(TAG, " aliTrade(String pid):" + pid);
        LogUtil.i(TAG, " aliTrade(String appkey_android):" + appkey_android);
        //---------------------------------------------------------
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        //required 必填参数
        alibcTaokeParams.pid = pid;
        //optional 选填参数
        alibcTaokeParams.adzoneid = adzoneid;
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", appkey_android);
        // Left empty, but it is still passed to AlibcTrade.show.
        HashMap<String, String> exParams = new HashMap<>();
        //---------------------------------------------------------
        AlibcBasePage alibcBasePage = new AlibcPage(url);
        // A non-empty sku_id replaces the url page with an item detail page; url still has to be
        // non-empty to get this far.
        if (!TextUtils.isEmpty(sku_id)) {
            alibcBasePage = new AlibcDetailPage(sku_id);
        }
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        //-------------------------
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                LogUtil.i(TAG, "newProgress :" + newProgress);
                mProgress.setProgress(newProgress);
                // At 100 the bar is hidden and reset 500 ms later; the delay goes through
                // mHandler, so the reset runs on the main thread.
                if (newProgress == 100) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgress.setVisibility(View.GONE);
                            mProgress.setProgress(0);
                        }
                    }, 500);
                }
            }
        };
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, " shouldOverrideUrlLoading-encode == " +url);
                if (!TextUtils.isEmpty(url)) {
                    try{
                        // Base64.DEFAULT inserts line breaks into long output, and those line
                        // breaks are kept in encodedUrl.
                        encodedUrl = Base64.encodeToString(url.getBytes(), Base64.DEFAULT);
                        String[] orderParams = url.split(taoBaoOrderFlag);
                        if(orderParams.length == 2 && orderParams[1] != null) {
                            String orderInfo_one = orderParams[1];
                            String orderInfo_two = orderInfo_one.contains("&") ? orderInfo_one.substring(0, orderInfo_one.indexOf("&")) : orderInfo_one;
                            if(orderInfo_two.length()>0){
                                //orderInfo_two这里是单号
                                splitOrderId = orderInfo_two;
                                TaobaoOrderRequest taobaoOrderRequest = new TaobaoOrderRequest();
                                taobaoOrderRequest.bindOrderToCustomer(splitOrderId, encodedUrl, 3, pay_success_statistics);
                                LogUtil.d(TAG, " shouldOverrideUrlLoading-encode ==splitOrderId  : " + splitOrderId );
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The URL is only observed here; the decision to load it is left to the default
                // WebViewClient behaviour.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        //-------------------------   
        int resultCode = AlibcTrade.show(this, webView, webViewClient, webChromeClient, alibcBasePage, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                //交易成功 回调
                if(tradeResult.resultType.equals(AlibcResultType.TYPECART)) {
                    LogUtil.d(TAG, "resultType : ResultType.TYPECART");
                } else if (tradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                    // 支付成功，取得订单号并绑定
                    LogUtil.d(TAG, "resultType : ResultType.TYPEPAY");
                    final List<String> payOrders = tradeResult.payResult.paySuccessOrders;
                    if(payOrders != null && !payOrders.isEmpty()) {
                        final String orderNo = StringUtil.converToString(payOrders);
                        pay = 1 ;
                        LogUtil.d(TAG, "订单号 : " + orderNo);
                        TaobaoOrderRequest  taobaoOrderRequest = new TaobaoOrderRequest();
                        taobaoOrderRequest.bindOrderToCustomer(orderNo, encodedUrl ,pay, pay_success_statistics) ;
                    }
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d(TAG, "onFailure ："+msg);
                LogUtil.d(TAG, "onFailure splitOrderId ："+splitOrderId);
                // Failure binds splitOrderId with state 0; if no order URL was intercepted,
                // splitOrderId is still null when sent.
                pay = 0 ;
                TaobaoOrderRequest taobaoOrderRequest = new TaobaoOrderRequest();
                taobaoOrderRequest.bindOrderToCustomer(splitOrderId, encodedUrl, pay, pay_success_statistics);
            }
        });
        // When show returns 0, the screen runs its back handling, which either steps back in the
        // WebView or finishes the activity.
        if (resultCode == 0){
           this.onBackPressed();
        }
      } catch (Exception e){
          e.printStackTrace();
      }
    }

    /**
     * Downloads the image at path on the task pool and sets it as the view's background on the
     * main thread. A null path skips the download, and the background is then set to null.
     */
    public void setBitmapDrawable(final View view, final String path) {
        YaoTaskManager.getInstance().addTaskPool(new YaoTaskExecutor<BitmapDrawable>() {
            @Override
            public BitmapDrawable exec() throws Exception {
                Bitmap bitmap = null;
                BitmapDrawable bitmapDrawable = null;
                if (path != null) {
                    LogUtil.i(TAG, "DownLoadBackGround path :" + path);
                    // The stream opened here is decoded directly; a response BitmapFactory cannot
                    // decode yields a null bitmap, which is still wrapped in a drawable.
                    URL url = new URL(path);
                    URLConnection urlConnection = url.openConnection();
                    InputStream input = urlConnection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(input);
                    bitmapDrawable = new BitmapDrawable(bitmap);
                }
                return bitmapDrawable;
            }
            @Override
            public void onMainSuccess(BitmapDrawable bitmapDrawable) {
                view.setBackgroundDrawable(bitmapDrawable);
            }
        });
    }

    /**
     * 平移动画，结束后隐藏 view 和 viewStatior
     */
    public void out(Object animator, float start, float end, final View view, final View viewStatior) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animator, "translationY", start, end);
        objectAnimator.setDuration(1000L);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Either view may be null, and the null check lets callers pass just one of them.
                if (view != null) view.setVisibility(View.GONE);
                if (viewStatior != null) viewStatior.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Same one-second translationY animation as out, but the end listener makes view and
     * viewStatior visible instead of hiding them.
     */
    public void in(Object animator, float start, float end, final View view, final View viewStatior) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animator, "translationY", start, end);
        objectAnimator.setDuration(1000L);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) view.setVisibility(View.VISIBLE);
                if (viewStatior != null) viewStatior.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }
    /**
     * The banner text area, the lower text line and guide_image open the more_url popup anchored
     * on the title bar. The coupon image opens ShopTicketActivity with the coupon URL and the
     * banner styling. An empty URL only logs.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.guide_text_layout || viewId == R.id.guide_text_down || viewId == R.id.guide_image) {
                if (!TextUtils.isEmpty(more_url)){
                    ShopPopWindow.LunchShopPopWindow(AliTradeActivity.this, more_url, mTitleView);
                }else {
                    LogUtil.i(TAG, "more_url == null");
                }
        } else if (viewId == R.id.guide_image_right) {
                    LogUtil.i(TAG, "coupon_url :" + coupon_url);
                    if (TextUtils.isEmpty(coupon_url)) {
                        LogUtil.i(TAG, "coupon_url == null");
                    } else {
                        // The banner background and title colour are passed on so the ticket page
                        // can reuse the banner's look; the final 2 is passed as it stands.
                        ShopTicketActivity.lunchActivity(AliTradeActivity.this, coupon_url, banner_bg, coupon_page_title, banner_title_color, 2);
                    }
        }
    }
}
