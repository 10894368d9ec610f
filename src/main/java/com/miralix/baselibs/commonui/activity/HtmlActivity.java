/*
 * Hosts one web page inside the app in one of two web views, chosen by the launch type and URL,
 * and links that page to native features. A caller passes the page type, URL and extras through
 * the static launch helpers; initData and setIntentData turn them into fields, and loadViewsData
 * hands those to SetViewData, which sets up the title bar and loads the page. Requests from the
 * page (ads, account binding, image upload, install checks) go to HtmlActivtyPresenter, and its
 * answers come back through the contract view methods and webView.allExectorResult. In news mode
 * the page also counts reading seconds, injects scripts that report reading and video events, and
 * on destroy sends the totals to the presenter. The WeakHandler delays and collapses UI work
 * through handleMessage, and two static fields carry H5 callback and install-check state between
 * instances.
 */
package com.miralix.baselibs.commonui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gyf.barlibrary.ImmersionBar;
import com.belnelor.fusedpay.entity.FusedPayResult;
import com.belnelor.fusedpay.sdk.FusedPayApiFactory;
import com.belnelor.fusedpay.sdk.IFusedPayEventHandler;
import com.tencent.smtt.sdk.WebView;
import com.miralix.baselibs.R;
import com.miralix.baselibs.activity.BaseActivity;
import com.miralix.baselibs.commonui.bean.BaiduImageBean;
import com.miralix.baselibs.commonui.bean.BaiduNewsBean;
import com.miralix.baselibs.commonui.bean.BaiduNewsReponse;
import com.miralix.baselibs.commonui.bean.BaiduVideoBean;
import com.miralix.baselibs.commonui.bean.NewsTabListBean;
import com.miralix.baselibs.commonui.contract.HtmlContract;
import com.miralix.baselibs.commonui.presenter.HtmlActivtyPresenter;
import com.miralix.baselibs.commonui.utils.ReadMoreObj;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.manager.DownloadManager;
import com.miralix.baselibs.model.AdconfigBean;
import com.miralix.baselibs.utils.ADUtils;
import com.miralix.baselibs.utils.AESUtils;
import com.miralix.baselibs.utils.AnimationUtil;
import com.miralix.baselibs.utils.BaseNativeWebView;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.MD5;
import com.miralix.baselibs.utils.OSUtils;
import com.miralix.baselibs.utils.ScreenUtil;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.baselibs.utils.ShowIncentivizedADUtils;
import com.miralix.baselibs.utils.StringUtil;
import com.miralix.baselibs.utils.ToastUtils;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.baselibs.utils.YaoWebGetOutDataImp;
import com.miralix.baselibs.view.CommonBottomPopView;
import com.miralix.baselibs.view.ScheduleLayout;
import com.miralix.baselibs.view.SlowlyProgressBar;
import com.miralix.baselibs.view.TvmTitleView;
import com.miralix.tvmshare.event.ShareEvent;
import com.miralix.tvmshare.shareInterface.ShareSuccessRequest;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.AppInstallCheckEvent;
import com.miralix.yaoweblibrary.event.GetImageEvent;
import com.miralix.yaoweblibrary.event.GetImagesEvent;
import com.miralix.yaoweblibrary.event.GetNewsVideoADEvent;
import com.miralix.yaoweblibrary.event.ShowAdEvent;
import com.miralix.yaoweblibrary.event.ShowPhotoDialogEvent;
import com.miralix.yaoweblibrary.event.UpLoadImageEvent;
import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskExecutor;
import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskManager;
import com.miralix.yaoweblibrary.utils.GsonUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three roles meet here: payment-result handler for the fused pay SDK, view side of the presenter
 * contract, and target of the WeakHandler, whose messages all arrive in handleMessage below.
 */
public class HtmlActivity extends BaseActivity<HtmlContract.IHtmlContractView, HtmlActivtyPresenter> implements IFusedPayEventHandler, HtmlContract.IHtmlContractView, WeakHandler.IHandler {
    /**
     * Passed to finish(boolean, String) to pick which confirm check the H5 page gets: back or
     * close.
     */
    private static final String FROM_BACK = "back", FROM_CLOSE = "close";
    /**
     * These keys name both the launch Intent extras and the saved-state Bundle entries, so
     * onSaveInstanceState and initData must keep using the same strings.
     */
    public static final String PRE_ACTIVITY_UNIQUE_TAG = "preActivityUniqueTag";
    public static final String CALLBACK_FUNC = "callbackFunc";
    public static final String URL = "url";
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String JSON = "json";
    public static final String FULLSCREEN = "fullScreen";
    public static final String COLLECTDATA = "data";
    public static final String ISSHOWCIRCLE = "isShowCircle";
    public static final String NEWSDATA = "newsData";
    public static final String NEWSTABDATA = "newsTabData";
    public static final String UNIQUE_TAG = "uniqueTag";
    public static final String ISUNION = "isUnion";
    public static final String WELFAREINFOMODELLIST = "welfareInfoModelList";
    public static final String CURRENTTAGCARDSMODEL = "currentTagCardsModel";
    public static final String INTENT_DATA_PK_KEY = "pkData";
    public static final String ISEXTREAD = "isExtRead";
    // 不走导流，默认为0
    public static int DEFAULT = 0;
    // 领券购物引流，其他可以继续增加
    public static int WELFARE_AD = 300;
    /**
     * Launch type values compared against the type field; SetViewData branches on WELFARE_AD,
     * TYPE_MALL and TYPE_NEWS, and any other value loads the URL plainly.
     */
    public static int TYPE_NORMAL = 200;

    public static int TYPE_MALL = 400;
    public static int TYPE_NEWS = 500;
    public static int TYPE_SCHEMA = 600;
    /**
     * Message codes for mHandler; every code sent in this class must have a case in handleMessage,
     * or the message has no effect.
     */
    private static final int SHOW_BANNER = 0;
    private static final int HIDE_BANNER = 1;
    private static final int NET_WORK_ERROR = 20;
    private static final int MESSAGE_SHOW_TITLE = 1020;
    private static final int NEWS_COLLECT = 1021;
    private static final int NEWS_SHARE = 1022;
    private static final int NEWS_GETDATA = 1023;
    private static final int NEWS_UPDATA_TITLE = 1024;
    public static final String ACTION_SELECT_PHOTO = "photo";
    /**
     * Static, so one pending install check outlives the screen that started it; set in
     * checkAppInstall and read when the system reports a package install.
     */
    private static AppInstallCheckEvent mInstallCheckEvent;
    /**
     * Static map shared by all instances: the key is the tag passed in by the launching page, the
     * value the new page's H5 tag; onResume of the page whose own h5UniqueTag matches a key fires
     * its stored H5 callback once and removes the entry.
     */
    private static final Map<String, String> uniqueTagMap = new HashMap<>();
    public TvmTitleView titleView;
    public String banner_bg;
    public String banner_title_color;
    public int banner_type;
    public String coupon_url;
    public String coupon_page_title;
    public String more_url;
    public int share_button_show;
    public YaoWebView webView;
    public BaseNativeWebView native_webView;
    private final String TAG = "HtmlActivity";
    private final String TAGS = "HtmlActivityExector";
    /**
     * Launch type; stays 0 unless the extras carry a non-zero type, because setIntentData ignores
     * 0.
     */
    private int type = 0;
    private String mTitle = "";
    private String mUrl;
    private String newsTitle = "";
    private int mFullScreen = 0;
    private BaiduNewsReponse.Items newsData;
    private NewsTabListBean.NewsTabData newsTabData;
    /**
     * Finger Y anchor for the mall swipe detection in setBannerClick; reset after each show or
     * hide trigger.
     */
    private float getMallY;
    private boolean OpenMallListener = false;
    private boolean collectFlag = false;

    private Bundle collectBundle;
    private String taoBaoOrderFlag = "pay_order_id=";
    private LinearLayout mGuideTextLayout;
    private LinearLayout mGuideOne, mGuideTwo;
    private TextView mGuideTextUp, mGuideTextDown, mGuideTextLeft;
    private ImageView mGuideImage, mGuideImageRight, mNewsIconImg;
    private boolean showCircle = true;
    private ProgressBar htmlProgressBar;
    private FrameLayout mNewContiner;
    private SlowlyProgressBar slowlyProgressBar;
    private View mStatusView;
    private RelativeLayout rootView;
    private boolean isCanShare = false;
    /**
     * Set to 1 by the launch overload that also passes preActivityUniqueTag; only then does
     * onCreate register this page in uniqueTagMap.
     */
    private int isUnion = 0;
    private String preActivityUniqueTag = "";
    private ScheduleLayout mScheduleLayout;
    // 判断是否是咨询
    private boolean newsState = false;
    /**
     * Cleared when a news page navigates to a URL that is neither a news nor a video detail, so
     * the next intercepted detail request is let through once instead of opening a new screen.
     */
    private boolean canGoBackAd = true;
    /**
     * True when this screen was opened from a link inside another news page; it forces a reload
     * after load and makes initScheduleRing read schedule_type instead of type.
     */
    private boolean isExtRead = false;
    private LinearLayout webviewLayout;
    /**
     * Exposed to page scripts as readMoreObjss; the injected scripts call its methods, and
     * onDestroy releases and nulls it.
     */
    public ReadMoreObj readMoreObj = new ReadMoreObj();
    private ImageView mBackView;
    /**
     * Script that reports read-more clicks, video play touches, video progress and scroll position
     * to readMoreObjss; progress is sent as "current,total" and scroll as
     * "offset,contentHeight,screenHeight,hasMore".
     */
    private String jsUrlss = "function read_more_method(){readMoreObjss.readMore();}function play_touch_method(){readMoreObjss.playVideo();}function play_progress_method(time){readMoreObjss.videoProgress(time);}function reading_method(ofsset){readMoreObjss.readLenth(ofsset);}var isElemNull=function(a){if(!a||a==\"\"||a==null||a==undefined){return true}return false};var tvHasMore=false;var totalVideoDuration=-1;var getVideoDuration=function(){var videoDurationObj=document.querySelector('.vjs-tech');if(!isElemNull(videoDurationObj)){totalVideoDuration=videoDurationObj.getAttribute('data-duration')||0}else{totalVideoDuration=0}return totalVideoDuration};var getVideoTime=function(){var videoDurationObj=document.querySelector('.vjs-tech');if(!isElemNull(videoDurationObj)){return Math.floor(videoDurationObj.currentTime)||0}else{return 0}};var readMoreObj=document.getElementById(\"more-content\");if(!isElemNull(readMoreObj)){if(readMoreObj.scrollHeight>0){tvHasMore=true;}readMoreObj.addEventListener(\"click\",read_more_method,false)}var playVideoObj=document.getElementsByClassName(\"vjs-big-play-button\")[0];if(!isElemNull(playVideoObj)){playVideoObj.addEventListener(\"touchend\",play_touch_method,false)}var progressTimeObj=document.getElementsByClassName(\"vjs-current-time-display\")[0];if(!isElemNull(progressTimeObj)){var WindowMutationObserver=window.MutationObserver||window.WebKitMutationObserver||window.MozMutationObserver;var tvmObserver=new WindowMutationObserver(function(mutations){mutations.forEach(function(mutation){if(mutation.type===\"childList\"){var playtime=getVideoTime();var totalTime=totalVideoDuration;if(-1===totalTime){totalTime=getVideoDuration()}play_progress_method(playtime+\",\"+totalTime)}})});tvmObserver.observe(progressTimeObj,{childList:true})}var contentObj=document.getElementById(\"main-content\")||document.getElementsByClassName(\"main-view\")[0];if(!isElemNull(contentObj)){document.addEventListener(\"scroll\",function(e){var scrollOffset=document.body.scrollTop;var contentHeight=contentObj.scrollHeight;var screenHeight=window.screen.height;reading_method(scrollOffset+\",\"+contentHeight+\",\"+screenHeight+','+tvHasMore)},true)};";

    private String jsUrl = "";
    private String openMallData;
    private boolean isCollect = false;
    /**
     * WeakHandler with this activity as its IHandler, so all delayed messages and runnables land
     * in handleMessage or run on this screen's handler.
     */
    private WeakHandler mHandler = new WeakHandler(this);
    /**
     * Set in onPause and cleared in onResume, so onResume resumes the web views only after a real
     * pause and not on first start.
     */
    boolean isOnPause = false;
    /**
     * Seconds counted by mReadTimer; sent to the presenter on destroy and with each award, then
     * reset.
     */
    private long mReadTime = 0L;
    /**
     * Video length for the news reading report; public so code outside this class can set it, and
     * sent unchanged in onDestroy and onGetAward.
     */
    public long videoDuration = 0L;
    /**
     * Tag of the H5 page in webView; restored from saved state or read after setup, and refreshed
     * on every onResume.
     */
    private String h5UniqueTag;

    /**
     * webView is used right after super.onCreate, so the base class setup must have assigned it by
     * then; on restore the tag comes from saved state instead.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the fused pay SDK answers a payment by starting this screen with its result
        if (getIntent().hasExtra(FusedPayResult.RESULT_STATUS)) {
            FusedPayApiFactory.createPayApi(this).handleIntent(getIntent(), this);
        }
        if (savedInstanceState == null) {
            h5UniqueTag = webView.getH5UniqueTag();
        }
        // Registers only pages launched with isUnion 1 and a non-empty launcher tag, so the
        // launcher can later fire its callback when it comes back.
        if (isUnion == 1 && !android.text.TextUtils.isEmpty(preActivityUniqueTag)) {
            LogUtil.d(TAG, "put uniqueTagMap");
            uniqueTagMap.put(preActivityUniqueTag, h5UniqueTag);
        }
    }

    /**
     * Resumes the web views and, when this page has a pending H5 callback, fires it once on return
     * from a page it launched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAGS, "onResume=" + isOnPause);
        try {
            if (isOnPause) {
                webView.onResume();
                native_webView.onResume();
                isOnPause = false;
            }
            LogUtil.d(TAG, "uniqueTagMap :" + uniqueTagMap.containsKey(h5UniqueTag));
            LogUtil.d(TAG, "getCallFunc() :" + getCallFunc());
            // Both conditions are needed: the page that launched a union page must be registered
            // as a key, and a callback name must have been set by setBaseCallFunc or restored
            // state.
            if (uniqueTagMap.containsKey(h5UniqueTag) && !android.text.TextUtils.isEmpty(getCallFunc())) {
                String callbackFunc = getCallFunc();
                LogUtil.d(TAG, "调用h5方法 : " + callbackFunc);
                // The handler gets an empty string as data; its reply is only logged.
                webView.callHandler(callbackFunc, "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        LogUtil.d(TAG, "h5回调 data : " + data);
                    }
                });
                // Removing the entry and clearing the callback name makes the callback fire only
                // once, even after later pauses and resumes.
                uniqueTagMap.remove(h5UniqueTag);
                setCallFunc(null);
            }
            // Refreshed so the next uniqueTagMap check uses the web view's current tag.
            h5UniqueTag = webView.getH5UniqueTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses both web views and records the pause so onResume knows to resume them.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAGS, "onPause=");
        try {
            webView.onPause();
            native_webView.onPause();
            isOnPause = true;
            // In news mode the web view steps back one page each time the screen is paused.
            if (webView.canGoBack() && newsState) {
                webView.goBack();
            }
            if (mScheduleLayout != null) {
                mScheduleLayout.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down web views, script bridge and reading state, and reports the final reading numbers
     * before the base class runs its own teardown.
     */
    @Override
    protected void onDestroy() {
        LogUtil.d(TAGS, "onDestroy=");
        // Stops the read timer first, so mReadTime no longer changes while it is being reported
        // below.
        mHandler.removeCallbacks(mReadTimer);
        try {
            if (webView != null) {
                // Each web view is detached from its parent before destroy is called on it.
                if(webviewLayout != null){
                    webviewLayout.removeView(webView);
                }
                webView.destroy();
            }

            if (native_webView != null) {
                if(webviewLayout != null){
                    webviewLayout.removeView(native_webView);
                }
                native_webView.destroy();
            }

            if (readMoreObj != null) {
                readMoreObj.destry();
                readMoreObj = null;
            }

            // Reported only in news mode with a presenter and a schedule ring, which exists only
            // after initScheduleRing has run.
            if (newsState && mPresenter != null && null != mScheduleLayout) {
                int awardTime = mScheduleLayout.getAwardTimes();
                // Progress value = awardTimes × 30 + run value; for example 2 awards and a run
                // value of 12 give 72, the same formula used in onGetAward.
                int schedul = awardTime * 30 + mScheduleLayout.getScheduleRunValue();
                mPresenter.setUpdataServer(mReadTime, schedul, videoDuration, newsData, newsTabData);
            }
            // Reset here so a later report cannot send the same seconds again.
            mReadTime = 0;
            if (slowlyProgressBar != null) {
                slowlyProgressBar.destroy();
                slowlyProgressBar = null;
            }
            DownloadManager.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even after a failure above, so later callbacks that check webView for null,
            // such as bindWeiChartCallBack or judgeBackConfirm, do nothing.
            webView = null;
            isOnPause = false;
            native_webView = null;
        }
        super.onDestroy();
        if (mScheduleLayout != null) {
            mScheduleLayout.remove();
        }
        ShowIncentivizedADUtils.getInstance(this).destoryAD();
    }

    /**
     * Opens a plain TYPE_NORMAL page with a title and URL; returns without doing anything when the
     * caller is null or finishing.
     */
    public static void launchCommonHtmlActivity(final Activity context, String title, String url) {
        try {
            // Only this helper checks the caller; the others depend on the catch block, which logs
            // and swallows any failure.
            if (context == null || context.isFinishing()) {
                return;
            }
            Intent broadcast = new Intent();
            broadcast.putExtra(TYPE, TYPE_NORMAL);
            broadcast.putExtra(TITLE, title);
            broadcast.putExtra(URL, url);
            broadcast.setClass(context, HtmlActivity.class);
            context.startActivity(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each launch overload sets only some extras; initData reads missing ones as 0, false or null,
     * and setIntentData keeps the field defaults for those.
     */
    public static void launchActivity(Activity context, int type, String title, String url, int isFullScreen) {
        try {
            Intent broadcast = new Intent();
            broadcast.putExtra(TYPE, type);
            broadcast.putExtra(URL, url);
            broadcast.putExtra(TITLE, title);
            broadcast.putExtra(FULLSCREEN, isFullScreen);
            broadcast.setClass(context, HtmlActivity.class);
            context.startActivity(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("HtmlActivity", "e :" + e.toString());
        }
    }

    /**
     * Launch form for a page that should wake its launcher's H5 callback on return; see
     * uniqueTagMap.
     */
    public static void launchActivity(Activity context, int type, String title, String url, int isUnion, String preActivityUniqueTag) {
        try {
            Intent broadcast = new Intent();
            broadcast.putExtra(TYPE, type);
            broadcast.putExtra(URL, url);
            broadcast.putExtra(TITLE, title);
            broadcast.putExtra(ISUNION, isUnion);
            broadcast.putExtra(PRE_ACTIVITY_UNIQUE_TAG, preActivityUniqueTag);
            broadcast.setClass(context, HtmlActivity.class);
            context.startActivity(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("HtmlActivity", "e :" + e.toString());
        }
    }

    /**
     * News launch form; the items and tab data go in as extras and come back in initData through
     * getExtras().get with a cast.
     */
    public static void launchActivity(Activity context, int type, boolean isShowCircle, BaiduNewsReponse.Items newsBean, NewsTabListBean.NewsTabData newsTabData, String url) {
        try {
            Intent broadcast = new Intent();
            broadcast.putExtra(ISSHOWCIRCLE, isShowCircle);
            broadcast.putExtra(TYPE, type);
            broadcast.putExtra(URL, url);
            broadcast.putExtra(NEWSDATA, newsBean);
            broadcast.putExtra(NEWSTABDATA, newsTabData);
            broadcast.setClass(context, HtmlActivity.class);
            context.startActivity(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("HtmlActivity", "e :" + e.toString());
        }
    }

    /**
     * Used by jumpHtmlAcivity to open another news detail; no ISSHOWCIRCLE extra is set, so
     * showCircle falls back to true.
     */
    public static void launchActivity(Activity context, int type, BaiduNewsReponse.Items newsBean, NewsTabListBean.NewsTabData newsTabData, String url, boolean isExtRead) {
        try {
            Intent broadcast = new Intent();
            broadcast.putExtra(TYPE, type);
            broadcast.putExtra(URL, url);
            broadcast.putExtra(NEWSDATA, newsBean);
            broadcast.putExtra(NEWSTABDATA, newsTabData);
            broadcast.putExtra(ISEXTREAD, isExtRead);
            broadcast.setClass(context, HtmlActivity.class);
            context.startActivity(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("HtmlActivity", "e :" + e.toString());
        }
    }

    /**
     * Carries a JSON string that becomes openMallData, which the mall type passes to
     * presenter.showBanner.
     */
    public static void launchActivity(final Activity context, int type, String title, String json, String url, int fullScreen) {
        try {
            Intent broadcast = new Intent();
            broadcast.putExtra(TYPE, type);
            broadcast.putExtra(URL, url);
            broadcast.putExtra(TITLE, title);
            broadcast.putExtra(JSON, json);
            broadcast.putExtra(FULLSCREEN, fullScreen);
            broadcast.setClass(context, HtmlActivity.class);
            context.startActivity(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries a Bundle under COLLECTDATA, which is stored as collectBundle and put back into saved
     * state.
     */
    public static void launchActivityWithData(final Activity context, int type, String title, String url, Bundle data) {
        try {
            Intent broadcast = new Intent();
            broadcast.putExtra(TYPE, type);
            broadcast.putExtra(URL, url);
            broadcast.putExtra(TITLE, title);
            broadcast.putExtra(COLLECTDATA, data);
            broadcast.setClass(context, HtmlActivity.class);
            context.startActivity(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_html;
    }

    /**
     * Binds views, wires every callback from both web views into this screen, and sets up
     * full-screen mode.
     */
    @Override
    protected void initViews() {
        LogUtil.d(TAG, "#########findViews=");
        mStatusView = findViewById(R.id.act_html_status);
        rootView = (RelativeLayout) findViewById(R.id.root_html_layout);
        titleView = (TvmTitleView) findViewById(R.id.webview_title);
        mGuideTextLayout = (LinearLayout) findViewById(R.id.guide_text_layout);
        mGuideOne = (LinearLayout) findViewById(R.id.guide_one);
        mGuideTwo = (LinearLayout) findViewById(R.id.guide_two);
        mGuideTextUp = (TextView) findViewById(R.id.guide_text_up);
        mGuideTextDown = (TextView) findViewById(R.id.guide_text_down);
        mGuideImage = (ImageView) findViewById(R.id.guide_image);
        mGuideTextLeft = (TextView) findViewById(R.id.guide_text_left);
        mGuideImageRight = (ImageView) findViewById(R.id.guide_image_right);
        mNewsIconImg = (ImageView) findViewById(R.id.news_icon_img);
        titleView.title.setText(mTitle);
        titleView.isShowRight(false);
        titleView.isShowRightLeft(false);
        mBackView = (ImageView) findViewById(R.id.act_html_back);
        mBackView.setOnClickListener(this);
        // Full screen (1) hides the status spacer and title bar and shows the floating back
        // button, which closes with the close confirm.
        if (mFullScreen == 1) {
            mStatusView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            mBackView.setVisibility(View.VISIBLE);
        }
        htmlProgressBar = (ProgressBar) findViewById(R.id.progress_html);
        htmlProgressBar.setProgress(0);
        mNewContiner = (FrameLayout) findViewById(R.id.new_continer);
        webviewLayout = (LinearLayout) findViewById(R.id.parentView);
        station_view = findViewById(R.id.station_view);
        commonBottomPopView = (CommonBottomPopView) findViewById(R.id.common_widget);
        webView = (YaoWebView) findViewById(R.id.webView_lib);
        native_webView = (BaseNativeWebView) findViewById(R.id.native_webView);
        // The interface name must match readMoreObjss used in jsUrlss and in the video script
        // injected in onProgressChanged.
        webView.addJavascriptInterface(readMoreObj, "readMoreObjss");
        webView.setYaoWebViewUseActivity(HtmlActivity.this, YaoWebGetOutDataImp.class);
        slowlyProgressBar = new SlowlyProgressBar(htmlProgressBar);
        // Returning true consumes long presses, so the web view's default long-press handling does
        // not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Requests that the H5 page sends to native code: most go to the presenter, whose results
        // come back through the contract view methods.
        webView.yaoWebStartActivtyListener(new YaoWebView.YaoWebStartActivtyListener() {
            @Override
            public void setBaseCallFunc(String callbackFunc) {
                HtmlActivity.this.setCallFunc(callbackFunc);
            }

            @Override
            public void bindWeiChart(String action, String h5Tag, String uniqueClickTag) {
                if (mPresenter != null) {
                    mPresenter.bindWechat(action, h5Tag, uniqueClickTag);
                }
            }

            @Override
            public void showAd(String action, ShowAdEvent showAdEvent) {

                if (mPresenter != null) {
                    mPresenter.requestAd(action, showAdEvent);
                }
            }

            @Override
            public void showNewsVideoAd(GetNewsVideoADEvent getNewsVideoADEvent) {
                if (mPresenter != null) {
                    mPresenter.getNewsVideoAd(HtmlActivity.this, getNewsVideoADEvent, mRewardAdListener);
                }
            }

            @Override
            public void checkAppInstall(AppInstallCheckEvent installCheckEvent) {
                // The event is kept in a static field so the later package-added broadcast can be
                // matched to it; install starts from the storage path derived from the APK URL.
                if (installCheckEvent != null) {
                    mInstallCheckEvent = installCheckEvent;
                    String fileName = ADUtils.getAPKStorageName(installCheckEvent.getApkUrl());
                    String path = ADUtils.getAPKStoragePath(getApplicationContext(), fileName);
                    LogUtil.i(TAG, "path :" + path);
                    ADUtils.installAPK(HtmlActivity.this, path);
                }
            }
        });

        // Share success from the web view is passed to the presenter only.
        webView.setShareSuccessRequest(new ShareSuccessRequest() {
            @Override
            public void shareSuccess() {
                if (mPresenter != null) {
                    mPresenter.shareSuccessRequest();
                }
            }

        });

        // Page lifecycle hooks of the H5 web view; in news mode they track the current URL and
        // decide when a tapped detail link opens a new screen.
        webView.setWebViewClientCallBack(new YaoWebView.WebViewClientCallBack() {
            @Override
            public void onPageStarted(WebView view, String url) {
                if (slowlyProgressBar != null) {
                    slowlyProgressBar.onProgressStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.i(TAGS, "onPageFinished :" + url);
                // mUrl holds the finished page's URL, which shouldInterceptRequest uses to skip
                // requests for the page already shown.
                if (newsState) {
                    mUrl = url;
                    Message message = Message.obtain();
                    mHandler.sendEmptyMessage(66);
                    // Checks 200 ms later whether the received title changed, and if so writes it
                    // into the news item data.
                    mHandler.sendEmptyMessageDelayed(NEWS_UPDATA_TITLE, 200);
                }
            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i(TAGS, "shouldOverrideUrlLoading :" + url);
                // Example: in news mode a link to ".../foo" sets canGoBackAd false, while one
                // containing "news?" or "video?" leaves it as is.
                if (newsState && !url.contains("news?") && !url.contains("video?")) {
                    canGoBackAd = false;
                }
            }

            @Override
            public void shouldInterceptRequest(WebView view, String url) {
                // && binds tighter than ||, so this reads as (host and news?) or (host and
                // video?).
                if (url.contains("cpu.baidu.com/api") && url.contains("news?") || url.contains("cpu.baidu.com/api") && url.contains("video?")) {
                    LogUtil.e(TAGS, "shouldInterceptRequest url :" + url);
                    if (newsState) {
                        LogUtil.e(TAGS, "shouldInterceptRequest canGoBackAd :" + canGoBackAd);
                        // A new detail URL opens another HtmlActivity when allowed; when it equals
                        // mUrl or follows a non-detail navigation, the flag is only reset to true.
                        if (!mUrl.equals(url) && canGoBackAd) {
                            isExtRead = true;
                            jumpHtmlAcivity(url);
                        } else {
                            canGoBackAd = true;
                        }
                    }
                }
            }
        });
        webView.setSetOrientationCallback(new YaoWebView.SetOrientationCallback() {

            @Override
            public void getSetOrientationCallback(int orientation) {
                // Orientation value 1 hides the title bar and 0 shows it; any other value leaves
                // it unchanged.
                if (orientation == 1) {
                    titleView.setVisibility(View.GONE);
                } else if (orientation == 0) {
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Progress and title callbacks of the H5 web view.
        webView.setYaoWebChromeClient(new YaoWebView.WebChromeClientCallBack() {
            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                slowlyProgressBar.onProgressChange(newProgress);
                // At 100% the video script is injected 500 ms later, news mode only; it reports
                // play, pause and ended states and sends the duration once for each distinct value
                // it sees.
                if (newProgress == 100) {
                    LogUtil.i(TAG, "onProgressChanged 00");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (newsState) {
                                view.loadUrl("javascript:function play_video_tate(state) {\n    readMoreObjss.videoState(state);\n}\nfunction video_durating(state) {\n    readMoreObjss.videoDurating(state);\n}\nvar totalTime = 1;\nvar videoTime = 5;\nvar mVideo = document.querySelector(\"video\");\nif (mVideo != null) {\n    mVideo.addEventListener('play', function () {\n        play_video_tate('play');\n    });\n    mVideo.addEventListener('pause', function () {\n        play_video_tate('pause');\n    });\n    mVideo.addEventListener('ended', function () {\n        play_video_tate('ended');\n    });\n    mVideo.addEventListener('timeupdate', function () {\n        if (totalTime != videoTime) {\n            videoTime = mVideo.duration;\n            if (videoTime != 0) {\n                video_durating(videoTime);\n                totalTime = videoTime;\n            }\n        }\n    });\n}");
                            }
                        }
                    }, 500);
                }
            }

            @Override
            public void onReceivedTitle(String title) {
                if (!android.text.TextUtils.isEmpty(title) && !title.startsWith("http://") && !title.startsWith("assets") && !title.startsWith("https")) {
                    // Mall pages keep the launch title, but the delayed message is still sent.
                    if (type != TYPE_MALL) {
                        mTitle = title;
                        LogUtil.i(TAGS, "url :" + mTitle);
                    }
                    // Removing the pending message before sending a new one with an 800 ms delay
                    // means a burst of titles shows only the last one.
                    if (mHandler != null) {
                        mHandler.removeMessages(MESSAGE_SHOW_TITLE);
                        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_TITLE, 800);
                    }
                }
            }
        });
        // Scheme config is read from shared preferences with an empty default and handed to the
        // web view.
        String appSchemeConfig = SharedPreferencesUtil.getString(this, "appSchemeConfig", "");
        webView.setAppSchemeConfig(appSchemeConfig);
        // Native web view callbacks: the same title filter as above, without the mall exception,
        // and the progress bar is hidden 500 ms after reaching 100.
        native_webView.setBaseWebChromeClient(new BaseNativeWebView.WebChromeClientCallBack() {
            @Override
            public void onProgressChanged(int progress) {
                htmlProgressBar.setProgress(progress);
                if (progress == 100) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            htmlProgressBar.setVisibility(View.GONE);
                            htmlProgressBar.setProgress(0);
                        }
                    }, 500);
                }
            }

            @Override
            public void onReceivedTitle(String title) {
                if (!android.text.TextUtils.isEmpty(title) && !title.startsWith("http://") && !title.startsWith("assets") && !title.startsWith("https")) {
                    mTitle = title;
                    if (mHandler != null) {
                        mHandler.removeMessages(MESSAGE_SHOW_TITLE);
                        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_TITLE, 800);
                    }
                }
            }
        });
        // The title bar's left button closes with the close confirm.
        titleView.setOnLeftClick(new TvmTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                finish(true, FROM_CLOSE);
            }
        });
    }

    /**
     * With needConfirm, the H5 page is asked first through the back or close check; a true answer
     * means the page handles it and the screen stays open.
     */
    public void finish(boolean needConfirm, String judeFrom) {
        try {
            if (needConfirm) {
                boolean find = false;
                if (FROM_BACK.equals(judeFrom)) {
                    find = judgeBackConfirm();
                } else if (FROM_CLOSE.equals(judeFrom)) {
                    find = judgeCloseConfirm();
                }
                // An unknown judeFrom, such as null, leaves find false, so the screen closes.
                if (!find) {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus subscriber: passes the upload result to the H5 handler named by the dialog event's
     * tag, action and click tag; ignored after webView is cleared.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(UpLoadImageEvent event) {
        if (event != null) {
            ShowPhotoDialogEvent showPhotoDialogEvent = event.getShowPhotoDialogEvent();
            if (showPhotoDialogEvent != null && webView != null) {
                webView.allExectorResult(showPhotoDialogEvent.getH5Tag(), showPhotoDialogEvent.getAction(), showPhotoDialogEvent.getUniqueClickTag(), event.callbackJson);
            }
        }
    }

    /**
     * EventBus subscriber: sends the picked-image result to the H5 handler named by the event's
     * tag, action and click tag.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(GetImageEvent event) {
        if (event != null) {
            GetImagesEvent getImagesEvent = event.getGetImagesEvent();
            if (getImagesEvent != null) {
                webView.allExectorResult(getImagesEvent.getH5Tag(), getImagesEvent.getAction(), getImagesEvent.getUniqueClickTag(), event.getCallbackJson());
            }
        }
    }

    /**
     * Saves every value initData reads on restore, plus the H5 tag and pending callback name, so a
     * recreated screen reloads the same page and keeps its callback.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d(TAG, "onSaveInstanceState ");
        if (outState != null) {
            outState.putInt(TYPE, type);
            outState.putString(TITLE, mTitle);
            outState.putString(URL, mUrl);
            outState.putInt(FULLSCREEN, mFullScreen);
            outState.putString(JSON, openMallData);
            outState.putBundle(COLLECTDATA, collectBundle);
            outState.putSerializable(NEWSDATA, newsData);
            outState.putSerializable(NEWSTABDATA, newsTabData);
            outState.putSerializable(ISSHOWCIRCLE, showCircle);
            outState.putInt(ISUNION, isUnion);
            outState.putString(PRE_ACTIVITY_UNIQUE_TAG, preActivityUniqueTag);
            outState.putString(UNIQUE_TAG, h5UniqueTag);
            outState.putString(CALLBACK_FUNC, getCallFunc());
            outState.putBoolean(ISEXTREAD, isExtRead);
        }
    }

    /**
     * Fills fields from saved state when present, otherwise from the launch Intent; both paths go
     * through setIntentData.
     */
    @Override
    protected void initData(Bundle data) {
        super.initData(data);
        Log.i(TAG, "initData");
        // A non-null Bundle means the screen is being recreated, and the keys written by
        // onSaveInstanceState are used.
        if (data != null) {
            // From Bundle
            int type = data.getInt(TYPE, 0);
            String title = data.getString(TITLE);
            String url = data.getString(URL);
            int mFullScreen = data.getInt(FULLSCREEN, 0);
            String json = data.getString(JSON);
            Bundle bundle = data.getBundle(COLLECTDATA);
            BaiduNewsReponse.Items newsBean = (BaiduNewsReponse.Items) data.getSerializable(NEWSDATA);
            NewsTabListBean.NewsTabData newsTabData = (NewsTabListBean.NewsTabData) data.getSerializable(NEWSTABDATA);
            // The locals shadow the type and mFullScreen fields; setIntentData copies only
            // non-zero, non-empty and non-null values.
            setIntentData(type, url, newsBean, newsTabData, title, json, bundle, mFullScreen);
            showCircle = data.getBoolean(ISSHOWCIRCLE, true);
            isExtRead = data.getBoolean(ISEXTREAD, false);
            // containsKey keeps the current values when an entry is absent, for example a restore
            // from a launch that never set ISUNION.
            if (data.containsKey(ISUNION)) {
                this.isUnion = data.getInt(ISUNION);
            }
            if (data.containsKey(PRE_ACTIVITY_UNIQUE_TAG)) {
                this.preActivityUniqueTag = data.getString(PRE_ACTIVITY_UNIQUE_TAG);
            }
            if (data.containsKey(UNIQUE_TAG)) {
                this.h5UniqueTag = data.getString(UNIQUE_TAG);
            }
            if (data.containsKey(CALLBACK_FUNC)) {
                this.setCallFunc(data.getString(CALLBACK_FUNC));
            }
        } else {
            // From Intent
            Intent intent = getIntent();
            // The Intent path does not read UNIQUE_TAG; the tag is taken from the web view in
            // onCreate instead.
            if (intent != null) {
                int type = intent.getIntExtra(TYPE, 0);
                String title = intent.getStringExtra(TITLE);
                String url = intent.getStringExtra(URL);
                int mFullScreen = intent.getIntExtra(FULLSCREEN, 0);
                String json = intent.getStringExtra(JSON);
                Bundle bundle = intent.getBundleExtra(COLLECTDATA);
                // Extras are read through getExtras().get and cast to the item classes.
                BaiduNewsReponse.Items newsData = (BaiduNewsReponse.Items) intent.getExtras().get(NEWSDATA);
                NewsTabListBean.NewsTabData newsTabData = (NewsTabListBean.NewsTabData) intent.getExtras().get(NEWSTABDATA);
                showCircle = intent.getBooleanExtra(ISSHOWCIRCLE, true);
                isExtRead = intent.getBooleanExtra(ISEXTREAD, false);

                // Called after showCircle and isExtRead are set, with the same argument order as
                // the restore path.
                setIntentData(type, url, newsData, newsTabData, title, json, bundle, mFullScreen);
                if (intent.hasExtra(ISUNION)) {
                    this.isUnion = intent.getIntExtra(ISUNION, 0);
                }
                if (intent.hasExtra(PRE_ACTIVITY_UNIQUE_TAG)) {
                    this.preActivityUniqueTag = intent.getStringExtra(PRE_ACTIVITY_UNIQUE_TAG);
                }
                if (intent.hasExtra(CALLBACK_FUNC)) {
                    this.setCallFunc(intent.getStringExtra(CALLBACK_FUNC));
                }
            }
        }
    }

    /**
     * App broadcasts: only the home action is handled, and its "type" extra is passed to
     * dealBroadcast.
     */
    @Override
    protected void handleAppBroadcast(Intent broadcast) {
        String action = broadcast.getAction();
        if (action != null) {
            switch (action) {
                case "com.miralix.mainlibs.home":
                    LogUtil.i(TAG, "registbroad god success");
                    String type = broadcast.getStringExtra("type");
                    LogUtil.i(TAG, "type:" + type);
                    this.dealBroadcast(type);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Answers a pending install check when the system reports a new package.
     */
    @Override
    protected void handleSystemBroadcast(Intent broadcast) {
        String action = broadcast.getAction();
        if (action != null) {
            switch (action) {
                case Intent.ACTION_PACKAGE_ADDED: {
                    // For package broadcasts the data URI's scheme-specific part is the package
                    // name, for example "package:com.x" gives "com.x".
                    Uri data = broadcast.getData();
                    String packageName = data.getSchemeSpecificPart();
                    LogUtil.e(TAG, "packageName = " + packageName);
                    JSONObject result = new JSONObject();
                    // Runs only when checkAppInstall has stored an event; the event stays stored
                    // after use.
                    if (mInstallCheckEvent != null) {
                        boolean isInstall = packageName.equals(mInstallCheckEvent.getPackageName());
                        try {
                            if (isInstall) {
                                result.put("is_installed", 1);
                            } else {
                                result.put("is_installed", 0);
                            }
                            // The result sent to H5 looks like {"is_installed":1,"packuid":md5 of
                            // the package name}, with 0 when the package is a different one.
                            result.put("packuid", MD5.md5(packageName));
                            LogUtil.i(TAG, result.toString());
                            if (webView != null) {
                                webView.informAppInstall(result.toString(), mInstallCheckEvent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                default:
            }
        }
    }

    /**
     * Opting in to both broadcast paths makes the base class deliver to handleAppBroadcast and
     * handleSystemBroadcast.
     */
    @Override
    protected boolean enableAppBroadcast() {
        return true;
    }

    @Override
    protected boolean enableSystemBroadcast() {
        return true;
    }

    /**
     * Builds the screen from the fields that initData filled.
     */
    @Override
    protected void loadViewsData() {
        SetViewData(type, openMallData, isCanShare, mTitle, mUrl);
    }

    /**
     * Configures the title bar for the launch type and loads the URL into the web view that fits
     * it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void SetViewData(int type, String showShopData, boolean canShare, String newsTitle, String url) {
        try {
            // Without a URL there is nothing to show, so the screen closes at once.
            if (TextUtils.isEmpty(url)) {
                finish();
            } else {


                // Mall pages show the promo banner from the JSON data and wire its clicks and
                // swipe handling.
                if (type != DEFAULT && type == TYPE_MALL) {
                    if (mPresenter != null) {
                        OpenMallListener = true;
                        mPresenter.showBanner(showShopData);
                        setBannerClick();
                    } else {
                        LogUtil.i(TAG, "showShopData == null");
                    }
                    titleView.isShowRight(true);
                }

                // Runs after the mall setup, so when both apply the share listener here replaces
                // the reload listener set in setBannerClick.
                if (canShare) {
                    titleView.isShowRight(true);
                    titleView.setRightIcon(R.mipmap.guide_share);
                    titleView.setOnRightClick(new TvmTitleView.OnTitleClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                titleView.title.setText(newsTitle);
                LogUtil.d(TAGS, "mUrl1 mTitle=" + newsTitle);
                LogUtil.d(TAGS, "mUrl1=" + url);
                // Order of checks: welfare and news types always use the H5 web view, and only
                // other types go to the native web view on the two shopping hosts.
                if (type == WELFARE_AD) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "https://h5.app.example/index.html");
                    webView.loadUrl(url, extraHeaders);
                } else if (type == TYPE_NEWS) {
                    if (newsData != null) {
                        if (!android.text.TextUtils.isEmpty(newsData.getType())) {
                            // Advertisement and custom_top items get no share or collect buttons;
                            // an item with no type keeps the title bar as it was.
                            if (!newsData.getType().equals("advertisement") && !newsData.getType().equals("custom_top")) {
                                titleView.setRightIcon(R.mipmap.news_share);
                                titleView.setRightCenterIcon(R.mipmap.common_news_collect);
                                titleView.isShowRight(true);
                                titleView.setOnRightCenterClick(new TvmTitleView.OnTitleClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mHandler != null) {
                                            mHandler.removeMessages(NEWS_COLLECT);
                                            mHandler.sendEmptyMessageDelayed(NEWS_COLLECT, 200);
                                        }
                                    }
                                });
                                titleView.setOnRightClick(new TvmTitleView.OnTitleClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mHandler != null) {
                                            mHandler.removeMessages(NEWS_SHARE);
                                            mHandler.sendEmptyMessage(NEWS_SHARE);
                                        }
                                    }
                                });
                            } else {
                                titleView.isShowRightCenter(false);
                                titleView.isShowRight(false);
                            }
                        }
                    }
                    webView.setVisibility(View.VISIBLE);
                    native_webView.setVisibility(View.GONE);
                    // newsState gates most news behaviour: title sync, reading scripts, back-step
                    // on pause and the final report in onDestroy.
                    newsState = true;
                    this.newsTitle = newsTitle;
                    // The page scripts reach this screen through readMoreObj, which holds it only
                    // through a SoftReference.
                    if (readMoreObj != null) {
                        SoftReference softReference = new SoftReference<>(HtmlActivity.this);
                        readMoreObj.setNewsDataMessage(softReference, newsData);
                    }
                    webView.loadUrl(url);
                    // Pages opened from inside another news page load and are then reloaded.
                    if (isExtRead) {
                        webView.reload();
                    }
                    if (mHandler != null) {
                        LogUtil.i(TAG, "showCircle :" + showCircle);
                        // Only with showCircle are float info and schedule data requested and the
                        // one-second read timer started.
                        if (showCircle) {
                            mHandler.sendEmptyMessage(NEWS_GETDATA);
                            mHandler.postDelayed(mReadTimer, 1000); //启动定时器
                        }
                    }
                } else if (url.contains("tmall.com") || url.contains("taobao.com")) {
                    webView.setVisibility(View.GONE);
                    native_webView.setVisibility(View.VISIBLE);
                    native_webView.loadUrl(url);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    native_webView.setVisibility(View.GONE);
                    webView.loadUrl(url);
                }

                setDialogState(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies launch or restore values into fields, treating 0, empty strings and null as "not
     * given".
     */
    public void setIntentData(int type, String url, BaiduNewsReponse.Items newsBean, NewsTabListBean.NewsTabData newsTabData, String title, String json, Bundle bundle, int isFull) {
        // Example: type 0 with fullscreen 1 keeps type at its current value but sets mFullScreen
        // to 1.
        if (type != 0) {
            this.type = type;
        }
        if (!android.text.TextUtils.isEmpty(url)) {
            this.mUrl = url;
        }
        if (isFull != 0) {
            this.mFullScreen = isFull;
        }
        if (newsBean != null) {
            this.newsData = newsBean;
        }
        if (newsTabData != null) {
            this.newsTabData = newsTabData;
        }
        if (!android.text.TextUtils.isEmpty(title)) {
            this.mTitle = title;
        }
        if (!android.text.TextUtils.isEmpty(json)) {
            this.openMallData = json;
        }
        if (bundle != null) {
            this.collectBundle = bundle;
        }
    }

    /**
     * Back order: H5 confirm check, then web history of the H5 web view, then normal activity
     * back.
     */
    @Override
    public void onBackPressed() {
        try {
            LogUtil.i(TAGS, "onBackPressed");
            if (!judgeBackConfirm()) {
                if (webView.canGoBack()) {
                    webView.goBack();// 返回前一个页面
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            // Any failure here still closes the screen.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 清理缓存
     */
    private void clearCache() {
        webView.clearFormData();
        webView.clearCache(true);
    }

    /**
     * Gives the result to the H5 web view's handlers; image picks are passed to the presenter for
     * upload, single images and image lists through separate listeners.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onActivityResult", "requestCode=" + requestCode + ";" + "resultCode=" + resultCode);
        if (webView != null) {
            webView.onActivityResultAll(requestCode, resultCode, data);
            webView.onActivityResultGetImage(requestCode, resultCode, data, new YaoWebView.GetImageUpLoadListener() {

                @Override
                public void getImageUpLoad(ShowPhotoDialogEvent showPhotoDialogEvent, boolean isCompress) {
                    if (mPresenter != null) {
                        mPresenter.uploadImage(HtmlActivity.this, showPhotoDialogEvent, isCompress);
                    }
                }
            });
            webView.onActivityResultGetImages(requestCode, resultCode, data, new YaoWebView.GetImagesUpLoadListener() {
                @Override
                public void getImageUpLoad(GetImagesEvent getImagesEvent, ArrayList<String> images) {
                    if (mPresenter != null) {
                        mPresenter.upLoadImagesCompress(HtmlActivity.this, images, getImagesEvent);
                    }
                }
            });
        }
        // The base class gets the result after the web view handlers.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While the bottom popup is showing, any key only dismisses it; returning true without calling
     * super means the key, Back included, goes no further.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (commonBottomPopView.isShowing()) {
            commonBottomPopView.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs every message and runnable posted on mHandler, on the main thread.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Swipe down: brings the title bar back and shows the guide banner for banner_type 1
            // or 2 with its spacer view, each only if it is hidden now.
            case SHOW_BANNER:
                if (!titleView.isShown()) {
                    titleView.setAnimation(AnimationUtil.out(500));
                    titleView.setVisibility(View.VISIBLE);
                }
                if (banner_type == 1) {
                    if (!mGuideOne.isShown()) {
                        mGuideOne.setAnimation(AnimationUtil.in(1000));
                        mGuideOne.setVisibility(View.VISIBLE);
                        station_view.setVisibility(View.VISIBLE);
                    }
                } else if (banner_type == 2) {
                    if (!mGuideTwo.isShown()) {
                        mGuideTwo.setAnimation(AnimationUtil.in(1000));
                        mGuideTwo.setVisibility(View.VISIBLE);
                        station_view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Swipe up: hides the title bar and the current banner and spacer, each only if it is
            // shown now.
            case HIDE_BANNER:
                if (titleView.isShown()) {
                    titleView.setAnimation(AnimationUtil.in(500));
                    titleView.setVisibility(View.GONE);
                }
                if (banner_type == 1) {
                    if (mGuideOne.isShown()) {
                        mGuideOne.setAnimation(AnimationUtil.out(1000));
                        mGuideOne.setVisibility(View.GONE);
                        station_view.setVisibility(View.GONE);
                    }
                } else if (banner_type == 2) {
                    if (mGuideTwo.isShown()) {
                        mGuideTwo.setAnimation(AnimationUtil.out(1000));
                        mGuideTwo.setVisibility(View.GONE);
                        station_view.setVisibility(View.GONE);
                    }
                }
                break;
            case NET_WORK_ERROR:
                showToast("网络似乎有问题");
                break;
            // Shows the latest filtered title; in news mode it also records the item in history
            // through presenter.isCollect with the "history" label.
            case MESSAGE_SHOW_TITLE:
                if (!TextUtils.isEmpty(mTitle)) {
                    titleView.title.setText(mTitle);
                }
                if (newsState && mPresenter != null) {
                    mPresenter.isCollect(newsData, false, "history");
                }
                break;
            // Sends the current collect state so the presenter can toggle it; the reply arrives in
            // newsCollectState.
            case NEWS_COLLECT:
                if (mPresenter != null) {
                    mPresenter.isCollect(newsData, isCollect, "collect");
                }
                break;
            // Sends the item, tab data, current URL and title for sharing.
            case NEWS_SHARE:
                if (mPresenter != null) {
                    mPresenter.newsShareData(newsData, newsTabData, mUrl, mTitle);
                }
                break;
            // Requests float info and schedule data; the schedule reply reaches initScheduleRing.
            case NEWS_GETDATA:
                LogUtil.i(TAGS, "NEWS_GETDATA");
                if (mPresenter != null) {
                    LogUtil.i(TAGS, "NEWS_GETDATA 00");
                    mPresenter.requestNewsFloatInfo();
                    mPresenter.requestScheduleData(newsData);
                }
                break;
            // Writes the title into the item data only when it differs from the last one written,
            // so repeated finishes do not rewrite it.
            case NEWS_UPDATA_TITLE:
                if (newsState) {
                    if (!newsTitle.equals(mTitle)) {
                        newsTitle = mTitle;
                        updataNewsData(newsTitle);
                    }
                }
            default:
                break;
        }
    }

    /**
     * Returns false after webView is cleared, so back and close then act without asking the page.
     */
    @Override
    public boolean judgeBackConfirm() {
        return webView != null ? webView.judgeBackConfirm() : false;
    }

    @Override
    public boolean judgeCloseConfirm() {
        return webView != null ? webView.judgeCloseConfirm() : false;
    }

    /**
     * Assigned in initViews.
     */
    private View station_view;
    private CommonBottomPopView commonBottomPopView;

    /**
     * Mall only: wires banner clicks, share and reload buttons, and swipe detection on the H5 web
     * view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setBannerClick() {
        LogUtil.i(TAG, "type:" + type);
        mGuideTextLayout.setOnClickListener(this);
        mGuideTextDown.setOnClickListener(this);
        mGuideTextLeft.setOnClickListener(this);
        mGuideImageRight.setOnClickListener(this);

        // The right-left button shares the banner through the presenter.
        titleView.setOnRightLeftClick(new TvmTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.shareBanner();
                }
            }
        });

        // The right button reloads the page; a later setOnRightClick in SetViewData replaces this
        // listener.
        titleView.setOnRightClick(new TvmTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        // Tracks vertical swipes on the web view to show or hide the banner without taking the
        // touch.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        getMallY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: down at y=800 and move to y=690 gives 110 > 100, so hiding is
                        // scheduled for 300 ms later and the anchor moves to 690.
                        if ((getMallY - event.getY()) > 100) {
                            mHandler.removeMessages(HIDE_BANNER);
                            mHandler.sendEmptyMessageDelayed(HIDE_BANNER, 300);
                            getMallY = event.getY();
                        } else if ((getMallY - event.getY()) < -100) {
                            mHandler.removeMessages(SHOW_BANNER);
                            mHandler.sendEmptyMessageDelayed(SHOW_BANNER, 300);
                            getMallY = event.getY();
                        }
                        break;
                }
                // Returning false lets the web view scroll as usual.
                return false;
            }
        });

    }


    /**
     * EventBus subscriber: when the share flow reports close, the screen finishes without a
     * confirm.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ShareEvent e) {
        LogUtil.i(TAG, "shareEvent");
        if (e != null) {
            LogUtil.i(TAG, "shareEvent  != null");
            // Closes only when a presenter exists.
            if (e.shareClose()) {
                if (mPresenter != null) {
                    finish(false, null);
                }
            }
        }
    }

    /**
     * Presenter factory and view provider used by the base class to link presenter and view.
     */
    @Override
    protected HtmlActivtyPresenter initPresenter() {
        return new HtmlActivtyPresenter();
    }

    @Override
    protected HtmlContract.IHtmlContractView getPresenterView() {
        return this;
    }

    @Override
    public void showLoading() {
        setDialogCanceledOnTouchOutside(false);
        showLoadingDialog();
    }

    @Override
    public void setLoadingText(String text) {
        setDialogText(text);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showToast(this, content);
    }

    /**
     * Called by the presenter after a successful collect: grays the right text and shows a toast.
     */
    @Override
    public void setTitleViewColor() {
        titleView.getRightText().setTextColor(getResources().getColor(R.color.gray));
        showToast("收藏成功");
        collectFlag = true;
    }

    @Override
    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void showSharevView(boolean isShow) {
        titleView.isShowRightLeft(isShow);
    }

    /**
     * Layout one: background, two text lines and an image; banner_type 1 is what handleMessage
     * uses for later show and hide.
     */
    @Override
    public void showBannerOne(String bgUrl, String textTopColor, String guideTextUp, String guideTextDown, String guideImageImageUrl) {
        station_view.setVisibility(View.VISIBLE);
        mGuideOne.setVisibility(View.VISIBLE);
        mGuideTwo.setVisibility(View.GONE);
        banner_type = 1;
        // The fallback background is used only when the presenter call throws.
        if (!TextUtils.isEmpty(bgUrl)) {
            try {
                if (mPresenter != null) {
                    mPresenter.setBitmapDrawable(mGuideOne, bgUrl);
                }
            } catch (Exception e) {
                mGuideOne.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide_shop_bg));
            }
        }
        // Color.parseColor takes forms such as "#RRGGBB"; an unparsable string makes it throw.
        if (!TextUtils.isEmpty(textTopColor)) {
            int color = Color.parseColor(textTopColor);
            mGuideTextUp.setTextColor(color);
            mGuideTextDown.setTextColor(color);
        }
        mGuideTextUp.setText(guideTextUp);
        mGuideTextDown.setText(guideTextDown);
        if (!TextUtils.isEmpty(guideImageImageUrl)) {
            try {
                if (mPresenter != null) {
                    mPresenter.setBitmapDrawable(mGuideImage, guideImageImageUrl);
                }
            } catch (Exception e) {
                mGuideImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide_shop_quest));
            }
        }
    }

    /**
     * Layout two: background, one text line and a right image; sets banner_type 2.
     */
    @Override
    public void showBannerTwo(String bgUrl, String textCenterColor, String guideTextCenter, String guideImageImageUrl) {
        station_view.setVisibility(View.VISIBLE);
        mGuideOne.setVisibility(View.GONE);
        mGuideTwo.setVisibility(View.VISIBLE);
        banner_type = 2;
        // The background call is made even for an empty URL; a throw falls back to the default
        // drawable.
        try {
            if (mPresenter != null) {
                mPresenter.setBitmapDrawable(mGuideTwo, bgUrl);
            }
        } catch (Exception e) {
            mGuideTwo.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide_shop_bg));
            LogUtil.i(TAG, "e :" + e.toString());
        }
        if (!TextUtils.isEmpty(textCenterColor)) {
            int color = Color.parseColor(textCenterColor);
            mGuideTextLeft.setTextColor(color);
        }

        mGuideTextLeft.setText(guideTextCenter);
        // Only null is checked here, so an empty image URL still goes to the presenter.
        if (guideImageImageUrl != null) {
            try {
                if (mPresenter != null) {
                    mPresenter.setBitmapDrawable(mGuideImageRight, guideImageImageUrl);
                }
            } catch (Exception e) {
                mGuideImageRight.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide_shop_ticket));
                LogUtil.i(TAG, "e 11:" + e.toString());
            }
        }
    }

    /**
     * Hides all banner parts and clears the mall listener flag.
     */
    @Override
    public void hideBanner() {
        OpenMallListener = false;
        station_view.setVisibility(View.GONE);
        mGuideOne.setVisibility(View.GONE);
        mGuideTwo.setVisibility(View.GONE);
    }

    /**
     * Sends the binding result to the H5 handler matching the tag, action and click tag; does
     * nothing once webView is cleared.
     */
    @Override
    public void bindWeiChartCallBack(String action, String h5Tag, String uniqueClickTag, String callbackJson) {
        if (webView != null) {
            webView.allExectorResult(h5Tag, action, uniqueClickTag, callbackJson);
        }
    }

    /**
     * Ad show and close results, like the news video one below, go to the H5 page only while
     * webView exists.
     */
    @Override
    public void judgeH5ShowAdConfirm(ShowAdEvent showAdEvent) {
        if (webView != null) {
            webView.judgeH5ShowAdConfirm(showAdEvent);
        }
    }

    @Override
    public void judgeCloseH5AdConfirm(ShowAdEvent showAdEvent) {
        if (webView != null) {
            webView.judgeCloseH5AdConfirm(showAdEvent);
        }
    }

    @Override
    public void judgeCloseH5NewsVideoAd(String tag, GetNewsVideoADEvent event) {
        if (webView != null) {
            webView.judgeCloseH5NewsVideoAd(tag, event);
        }
    }

    /**
     * The presenter's code is inverted against the boolean: 0 means collected (success icon,
     * isCollect true), 1 means not collected; other codes change nothing.
     */
    @Override
    public void newsCollectState(int isCollect) {
        if (isCollect == 0) {
            this.isCollect = true;
            titleView.setRightCenterIcon(R.mipmap.news_collect_success);
        } else if (isCollect == 1) {
            this.isCollect = false;
            titleView.setRightCenterIcon(R.mipmap.news_collect);
        }
    }

    /**
     * Builds the reading progress ring in the bottom-left corner of the news container and wires
     * award and touch events.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initScheduleRing(int isAward, String prop) {
        int scheduleMode = -1;
        mScheduleLayout = new ScheduleLayout(this);
        // mScheduleLayout is created before this call because the presenter's reply in
        // initScheduleProp uses it.
        mPresenter.initScheduleProp(prop);
        // Pages from jumpHtmlAcivity carry schedule_type "news" or "video"; mode 1 is news or
        // image, 0 video, -1 anything else.
        if (isExtRead) {
            if (newsData.getSchedule_type().equals("news") || newsData.getType().equals("image")) {
                scheduleMode = 1;
            } else if (newsData.getSchedule_type().equals("video")) {
                scheduleMode = 0;
            } else {
                scheduleMode = -1;
            }
        } else {
            // A normal launch picks the mode from the item's own type with the same mapping.
            if (newsData.getType().equals("news") || newsData.getType().equals("image")) {
                scheduleMode = 1;
                LogUtil.i(TAG, "ScheduleImageView.THE_PROGRESS_MODE_NEWS :" + (-1));
            } else if (newsData.getType().equals("video")) {
                scheduleMode = 0;
                LogUtil.i(TAG, "ScheduleImageView.THE_PROGRESS_MODE_VIDEO:" + 0);
            } else {
                scheduleMode = -1;
            }
        }

        // The 30 here is the same factor used in the progress formula in onGetAward and onDestroy.
        mScheduleLayout.initProgressAndMode(scheduleMode, isAward, true, 30, 3);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);//创建布局管理
        // Placed at the bottom, 20 dp from the left and the bottom.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.leftMargin = ScreenUtil.dip2px(this, 20);
        layoutParams.bottomMargin = ScreenUtil.dip2px(this, 20);
        mScheduleLayout.setLayoutParams(layoutParams);
        // On award the presenter gets read seconds, the progress formula (awardTimes × 30 + run
        // value), the award count, an "app" label and the video length.
        mScheduleLayout.setScheduleListener(new ScheduleLayout.OnScheduleListener() {
            @Override
            public void onGetAward() {
                if (mPresenter != null) {
                    mPresenter.scheduleAward(newsData, newsTabData, mReadTime, mScheduleLayout.getAwardTimes() * 30 + mScheduleLayout.getScheduleRunValue(), mScheduleLayout.getAwardTimes(), "app", videoDuration);
                }
            }
        });
        mNewContiner.addView(mScheduleLayout);
        // Any touch on the container counts as activity for news and image items only.
        mNewContiner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (newsData.getType().equals("news") || newsData.getType().equals("image")) {
                            mScheduleLayout.onTouchScreen();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false lets the touch continue to the views below.
                return false;
            }
        });
    }

    /**
     * Refreshes the ring from the presenter's award result.
     */
    @Override
    public void scheduleAward(int isAward, int scheduleValue) {
        if (mScheduleLayout != null) {
            mScheduleLayout.awardLayoutRefresh(isAward, scheduleValue);
        }
    }

    /**
     * Writes the server id and current title into the item's JSON data, so later collect and share
     * calls carry them.
     */
    @Override
    public void updataCollectId(String collectId) {
        if (!android.text.TextUtils.isEmpty(collectId)) {
            if (newsData != null) {
                String type = newsData.getType();
                String data = newsData.getData();
                // Only news, video and image data are rewritten; other item types keep their data.
                if (type.equals("news")) {
                    BaiduNewsBean baiduNewsBean = GsonUtils.fromJson(data, BaiduNewsBean.class);
                    baiduNewsBean.setId(collectId);
                    baiduNewsBean.setTitle(mTitle);
                    String jsonData = GsonUtils.toJson(baiduNewsBean, false);
                    newsData.setData(jsonData);
                } else if (type.equals("video")) {
                    BaiduVideoBean baiduVideoBean = GsonUtils.fromJson(data, BaiduVideoBean.class);
                    baiduVideoBean.setId(String.valueOf(collectId));
                    baiduVideoBean.setTitle(mTitle);
                    String jsonData = GsonUtils.toJson(baiduVideoBean, false);
                    newsData.setData(jsonData);
                } else if (type.equals("image")) {
                    BaiduImageBean baiduImageBean = GsonUtils.fromJson(data, BaiduImageBean.class);
                    baiduImageBean.setId(String.valueOf(collectId));
                    baiduImageBean.setTitle(mTitle);
                    String jsonData = GsonUtils.toJson(baiduImageBean, false);
                    newsData.setData(jsonData);
                }
            }
        }

        // Pages from another news page request float info and schedule data again here, after the
        // id is known.
        if (mPresenter != null && isExtRead) {
            mPresenter.requestNewsFloatInfo();
            mPresenter.requestScheduleData(newsData);
        }
    }

    //updata newsdata
    public void updataNewsData(String title) {
        // Same rewrite as updataCollectId but title only; a parse failure is logged and the item
        // is left unchanged.
        try {
            if (newsData != null) {
                String type = newsData.getType();
                String data = newsData.getData();
                if (type.equals("news")) {
                    BaiduNewsBean baiduNewsBean = GsonUtils.fromJson(data, BaiduNewsBean.class);
                    baiduNewsBean.setTitle(title);
                    String jsonData = GsonUtils.toJson(baiduNewsBean, false);
                    newsData.setData(jsonData);
                } else if (type.equals("video")) {
                    BaiduVideoBean baiduVideoBean = GsonUtils.fromJson(data, BaiduVideoBean.class);
                    baiduVideoBean.setTitle(title);
                    String jsonData = GsonUtils.toJson(baiduVideoBean, false);
                    newsData.setData(jsonData);
                } else if (type.equals("image")) {
                    BaiduImageBean baiduImageBean = GsonUtils.fromJson(data, BaiduImageBean.class);
                    baiduImageBean.setTitle(title);
                    String jsonData = GsonUtils.toJson(baiduImageBean, false);
                    newsData.setData(jsonData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the float icon only when a jump URL is given; tapping it opens that URL as a normal
     * page.
     */
    @Override
    public void updateBubbleInfo(String name, String imgUrl, final String jumpUrl) {
        if (!android.text.TextUtils.isEmpty(jumpUrl)) {
            if (mNewsIconImg != null) {
                mNewsIconImg.setVisibility(View.VISIBLE);
                // Glide loads the image as a bitmap straight into the icon.
                Glide.with(this).load(imgUrl).asBitmap().into(mNewsIconImg);
                mNewsIconImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchActivity(HtmlActivity.this, HtmlActivity.TYPE_NORMAL, "", jumpUrl, 0);
                    }
                });
            }

        }
    }

    /**
     * Requires mScheduleLayout; initScheduleRing creates it before asking the presenter for these
     * values.
     */
    @Override
    public void initScheduleProp(String scheduleProp, String schedule_time) {
        mScheduleLayout.setScheduleProp(scheduleProp, schedule_time);
    }

    /**
     * setUpdataServer Data
     */
    private Runnable mReadTimer = new Runnable() {
        // Counts one per second while the screen is not finishing; it keeps running while paused,
        // since only onDestroy removes it; for example 45 runs give mReadTime 45.
        @Override
        public void run() {
            mReadTime++;
            // Reposting itself is what keeps the count going; once finishing it stops.
            if (!isFinishing() && mHandler != null) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    //热读动作结束通知H5关闭广告
    private ShowIncentivizedADUtils.IncentiviedADListener mRewardAdListener = new ShowIncentivizedADUtils.IncentiviedADListener() {
        // Reward video ended: the H5 page is told to close its ad through the contract method.
        @Override
        public void onVideoListener(String adType, GetNewsVideoADEvent getNewsVideoADEvent) {
            judgeCloseH5NewsVideoAd(adType, getNewsVideoADEvent);
        }

        // Failure: the H5 handler named by the event gets {"status": status}.
        @Override
        public void onVideoFailed(int status, GetNewsVideoADEvent getNewsVideoADEvent) {
            JSONObject result = new JSONObject();
            try {
                result.put("status", status);
                webView.allExectorResult(getNewsVideoADEvent.getH5tag(), getNewsVideoADEvent.getAction(), getNewsVideoADEvent.getUniqueClickTag(), result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    //接口请求到的js规则
    public void getNewsJsUrl() {
        // Reads the ad config off the main thread, then on the main thread sets jsUrl to a fixed
        // video-state script when the config's news rule decrypts to a non-empty string.
        try {
            YaoWebTaskManager.getInstance().addTaskPool(new YaoWebTaskExecutor<AdconfigBean>() {
                // Worker side: a failed read gives null, which onMainSuccess skips.
                @Override
                public AdconfigBean exec() throws Exception {
                    AdconfigBean adconfigBean = null;
                    try {
                        adconfigBean = SharedPreferencesUtil.getObject(HtmlActivity.this, "AdConfigNewFlag", AdconfigBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        adconfigBean = null;
                    }
                    return adconfigBean;
                }

                // Any missing part of the config chain throws and is caught below.
                @Override
                public void onMainSuccess(AdconfigBean adconfigBean) {
                    if (adconfigBean != null) {
                        try {
                            String dataStr = adconfigBean.getData().getNews_rule().getAction();
                            LogUtil.i(TAG, "action :" + dataStr);
                            if (!android.text.TextUtils.isEmpty(dataStr)) {
                                // The decrypted text decides only whether jsUrl is set; the text
                                // itself is only logged.
                                String mString = AESUtils.desEncrypt(dataStr, AppConstants.getCaptureSubKey(), AppConstants.getCaptureSubAESIv());
                                if (!TextUtils.isEmpty(mString)) {
                                    // This script listens to play, pause and ended on the first
                                    // element with class vjs-tech and sends each state to
                                    // readMoreObjss.videoState.
                                    jsUrl = "function play_video_tate(state) {\n" +
                                            "    readMoreObjss.videoState(state);\n" +
                                            "}\n" +
                                            "\n" +
                                            "var mVideo = document.getElementsByClassName('vjs-tech')[0];\n" +
                                            "if (mVideo != null) {\n" +
                                            "    mVideo.addEventListener('play', function () {\n" +
                                            "        play_video_tate('play');\n" +
                                            "    });\n" +
                                            "    mVideo.addEventListener('pause', function () {\n" +
                                            "        play_video_tate('pause');\n" +
                                            "    });\n" +
                                            "    mVideo.addEventListener('ended', function () {\n" +
                                            "        play_video_tate('ended');\n" +
                                            "    })\n" +
                                            "}";
                                    LogUtil.i(TAG, "jsue jsUrl777:" + jsUrl);
                                }
                                LogUtil.i(TAG, "jsue :" + mString);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下一条资讯跳转刷新
    public void jumpHtmlAcivity(String newsUrl) {
        // Opens a news detail URL from the current page as a new HtmlActivity, with item data
        // copied from this one.
        try {
            // Only URLs containing cpu.baidu.com are handled; others are ignored.
            if (!android.text.TextUtils.isEmpty(newsUrl) && newsUrl.contains("cpu.baidu.com")) {
                LogUtil.i(TAGS, "jumpHtmlAcivity :" + newsUrl);
                if (this != null) {
                    String newsId = "";
                    // The id is taken by StringUtil.subString with "detail/" and "/news?" or
                    // "/video?" as markers.
                    if (newsUrl.contains("news?")) {
                        newsId = StringUtil.subString(newsUrl, "detail/", "/news?");
                    } else if (newsUrl.contains("video?")) {
                        newsId = StringUtil.subString(newsUrl, "detail/", "/video?");
                    }
                    // The Gson round trip gives a separate copy, so the edits below leave this
                    // screen's newsData unchanged.
                    BaiduNewsReponse.Items newsItems = newsData != null ? GsonUtils.fromJson(GsonUtils.toJson(newsData, false), BaiduNewsReponse.Items.class) : null;
                    if (!TextUtils.isEmpty(newsId)) {
                        if (newsItems != null) {
                            String type = newsItems.getType();
                            String data = newsItems.getData();
                            if (type.equals("news")) {
                                BaiduNewsBean baiduNewsBean = GsonUtils.fromJson(data, BaiduNewsBean.class);
                                baiduNewsBean.setId(newsId);
                                baiduNewsBean.setTitle(mTitle);
                                List<String> images = new ArrayList<>();
                                baiduNewsBean.setImages(images);
                                String jsonData = GsonUtils.toJson(baiduNewsBean, false);
                                // schedule_type is what initScheduleRing reads for isExtRead
                                // pages; the new item starts with no images.
                                newsItems.setSchedule_type("news");
                                newsItems.setData(jsonData);
                            } else if (type.equals("video")) {
                                BaiduVideoBean baiduVideoBean = GsonUtils.fromJson(data, BaiduVideoBean.class);
                                baiduVideoBean.setId(String.valueOf(newsId));
                                baiduVideoBean.setTitle(mTitle);
                                baiduVideoBean.setThumbUrl("");
                                String jsonData = GsonUtils.toJson(baiduVideoBean, false);
                                newsItems.setSchedule_type("video");
                                newsItems.setData(jsonData);
                            } else if (type.equals("image")) {
                                BaiduImageBean baiduImageBean = GsonUtils.fromJson(data, BaiduImageBean.class);
                                baiduImageBean.setId(String.valueOf(newsId));
                                baiduImageBean.setTitle(mTitle);
                                String jsonData = GsonUtils.toJson(baiduImageBean, false);
                                newsItems.setData(jsonData);
                            }
                        }
                    }
                    // The override markers and URL are set whether or not an id was found.
                    newsItems.setType_overide("type_overide");
                    newsItems.setUrl_override(newsUrl);
                    // The new screen gets the current isExtRead value, which
                    // shouldInterceptRequest set to true before calling here.
                    HtmlActivity.launchActivity(this, TYPE_NEWS, newsItems, newsTabData, newsUrl, isExtRead);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives outside code the container that holds the schedule ring.
     */
    public FrameLayout getNewsConer() {
        return mNewContiner;
    }

    /**
     * Payment results are only logged.
     */
    @Override
    public void onResponse(FusedPayResult fusedPayResult) {
        LogUtil.i(TAG, "FusedPayResult paramResp) ：" + fusedPayResult.getResultMessage());
    }

    /**
     * Banner text and image open the guide, the right image opens the ticket, and the floating
     * back button closes with the close confirm.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.guide_text_layout || i == R.id.guide_text_down || i == R.id.guide_image) {
            if (mPresenter != null) {
                mPresenter.showBannerGuide(titleView);
            }

        } else if (i == R.id.guide_image_right) {
            if (mPresenter != null) {
                mPresenter.showTicket();
            }

        } else if (i == R.id.act_html_back) {
            finish(true, FROM_CLOSE);

        }
    }

    /**
     * Navigation, tab-jump and logout types close the screen; a login-bind success reloads the H5
     * page; other types are ignored.
     */
    private void dealBroadcast(String type) {
        if (!android.text.TextUtils.isEmpty(type)) {
            switch (type) {
                case "/news/NewsFragment":
                    finish();
                    break;
                case "/lucky/luckyFragment":
                    finish();
                    break;
                case "jump_tab":
                    finish();
                    break;
                case "logout":
                    finish();
                    break;
                case "LoginBindSuccesss":
                    webView.reload();
                    break;
                default:
                    break;
            }
        }
    }

    //更改状态栏颜色
    @Override
    public boolean isImmersionBarEnabled() {
        return true;

    }

    /**
     * Status bar uses mStatusView with dark text and pan keyboard mode; skipped on systems that
     * OSUtils reports as unsupported.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (mIsImmersionBarEnabled && !OSUtils.isOSNotSupportImmersionBar()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarView(mStatusView)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true, 1f)
                    .navigationBarWithKitkatEnable(false)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();
        }

    }


}
