/*
 * Hosts H5 pages inside a FragmentActivity and links them to native features through the JS bridge
 * of this BridgeWebView. A page calls the "callNativeToDo" handler with JSON, whose action picks
 * an executor class from YaoWebConstants.webActionMap. The executor runs against an InnerWebView
 * wrapper and is kept in h5ActionMap, so later results reach it through allExectorResult on the UI
 * thread. Events from outside carry an H5 tag, and each handler compares it with this instance's
 * random h5UniqueTag to ignore events meant for other views. Bridge actions do nothing until
 * setYaoWebViewUseActivity has run, and the host must forward activity results to the
 * onActivityResult methods here.
 */
package com.miralix.yaoweblibrary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.miralix.tvmshare.event.ShareDataEvent;
import com.miralix.tvmshare.event.ShareEvent;
import com.miralix.tvmshare.shareInterface.ShareSuccessRequest;
import com.miralix.yaoweblibrary.bean.AppDownloadBean;
import com.miralix.yaoweblibrary.bean.AppSchemeConfigBean;
import com.miralix.yaoweblibrary.bean.CommonJsBean;
import com.miralix.yaoweblibrary.config.YaoWebConstants;
import com.miralix.yaoweblibrary.event.AppInstallCheckEvent;
import com.miralix.yaoweblibrary.event.CloseH5Event;
import com.miralix.yaoweblibrary.event.GetImagesEvent;
import com.miralix.yaoweblibrary.event.GetNewsVideoADEvent;
import com.miralix.yaoweblibrary.event.SetOrientationEvent;
import com.miralix.yaoweblibrary.event.SetTagEvent;
import com.miralix.yaoweblibrary.event.ShowAdEvent;
import com.miralix.yaoweblibrary.event.ShowPhotoDialogEvent;
import com.miralix.yaoweblibrary.event.ThirdPayEvent;
import com.miralix.yaoweblibrary.exector.AbsBaseExector;
import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskExecutor;
import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskManager;
import com.miralix.yaoweblibrary.provider.YaoWebFileProvider;
import com.miralix.yaoweblibrary.utils.FileUtils;
import com.miralix.yaoweblibrary.utils.GsonUtils;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.PhotoDialogUtils;
import com.miralix.yaoweblibrary.utils.ShaUtil;
import com.miralix.yaoweblibrary.utils.ToastUtils;
import com.miralix.yaoweblibrary.utils.WebUtil;
import com.miralix.yaoweblibrary.utils.YaoAppSchemeConfigUtil;
import com.miralix.yaoweblibrary.utils.YaoLibAppUtils;
import com.miralix.yaoweblibrary.utils.YaoWebShareSdkUtil;
import com.miralix.yaoweblibrary.utils.YaowebGetImagesUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配合Activity使用的WebView (默认过滤 wvjbscheme:// 和 yy://)
 */
public class YaoWebView extends BridgeWebView {

    public static int DEFAULT = 0;

    public static int TYPE_MALL = 400;

    public static int TYPE_NORMAL = 200;

    public static int WELFARE_AD = 300;


    public String TAG = "YaoWebView_lib";

    private static String defaultString = "";

    /**
     * Request code that onActivityResultGetImages requires before it hands a result to
     * YaowebGetImagesUtil.
     */
    private static int imagesRequestCode = 0x65;

    /**
     * Host activity, set by setYaoWebViewUseActivity; most methods do nothing while this is null
     * or has been cleared.
     */
    SoftReference<FragmentActivity> activityRef;
    /**
     * Pending single-Uri file callback from an openFileChooser overload; onActivityResultH5sign
     * delivers to it once and then sets it to null.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending Uri-array callback from onShowFileChooser. When both callbacks are pending, this one
     * is served first.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Output file of the last camera intent built by createCameraIntent; it is read when a chooser
     * result carries no data.
     */
    private String cameraImagePath;
    /**
     * Passed to every executor and to WebUtil.synCookies; a null argument to
     * setYaoWebViewUseActivity keeps the previous value.
     */
    private Class<?> activityClazz;
    /**
     * Hosts of the pages the app itself loaded here; a page's own links give the app's cookies
     * only to these.
     */
    private final Set<String> appHosts = new HashSet<>();
    /**
     * Observer of page events; it is only told about them, and its return values never change
     * navigation.
     */
    private WebViewClientCallBack webViewClientCallBack;
    private WebChromeClientCallBack chromeClientCallBack;

    private ShareSuccessRequest shareSuccessRequest;
    private SetVerifyCodeCallback verifyCodeCallback;
    private SetOrientationCallback orientationCallback;
    private GetImagesUpLoadListener getImagesUpLoadListener;
    private GetImageUpLoadListener imageUpLoadListener;
    /**
     * Wrapper handed to executors, which reach this view only through its soft reference.
     */
    private InnerWebView innerWebView;
    /**
     * Scheme rules parsed by setAppSchemeConfig and checked on every intercepted navigation; null
     * until set.
     */
    public List<Object> configScheme;
    /**
     * Payment event stored by setThirdPay; onActivityResultSetThirdPay reports its result against
     * this event's tags.
     */
    private ThirdPayEvent thirdPayEvent;
    /**
     * Running executors keyed "action,uniqueClickTag". Entries are added for each dispatched
     * action and, in this class, are only removed by destroy.
     */
    public Map<String, AbsBaseExector> h5ActionMap = new HashMap<String, AbsBaseExector>();
    /**
     * Receives the requests this view cannot serve itself: ads, app checks, the WeChat bind and
     * the base callback name. Each of those becomes a no-op while this is null.
     */
    private YaoWebStartActivtyListener startActivityListener;
    /**
     * Random UUID created in init; incoming events are compared with it so that events for another
     * YaoWebView are ignored.
     */
    private String h5UniqueTag;
    /**
     * A value of 1 together with a non-empty callbackfunc makes a "back" finish call the page
     * instead of closing; set by setTagEvent.
     */
    private int backTag = 0;
    /**
     * Same rule as backTag, for "close" finishes and closeCallbackFunc.
     */
    private int closeTag = 0;
    private String closeCallbackFunc;
    private String callbackfunc;
    private ShowPhotoDialogEvent showPhotoDialogEvent;
    private GetImagesEvent getImagesEvent;

    private String baseUrl = "https://web.example";
    /**
     * The last intercepted URL that starts with the same prefix as baseUrl; empty until one is
     * seen.
     */
    public String authUrl = "";

    // 新闻页阅读、视频播放进度监听脚本
    private String newsReadJs = "function read_more_method(){readMoreObjss.readMore();}function play_touch_method(){readMoreObjss.playVideo();}function play_progress_method(time){readMoreObjss.videoProgress(time);}function reading_method(ofsset){readMoreObjss.readLenth(ofsset);}var isElemNull=function(a){if(!a||a==\"\"||a==null||a==undefined){return true}return false};var tvHasMore=false;var totalVideoDuration=-1;var getVideoDuration=function(){var videoDurationObj=document.querySelector('.vjs-tech');if(!isElemNull(videoDurationObj)){totalVideoDuration=videoDurationObj.getAttribute('data-duration')||0}else{totalVideoDuration=0}return totalVideoDuration};var getVideoTime=function(){var videoDurationObj=document.querySelector('.vjs-tech');if(!isElemNull(videoDurationObj)){return Math.floor(videoDurationObj.currentTime)||0}else{return 0}};var readMoreObj=document.getElementById(\"more-content\");if(!isElemNull(readMoreObj)){tvHasMore=true;readMoreObj.addEventListener(\"click\",read_more_method,false)}var playVideoObj=document.getElementsByClassName(\"vjs-big-play-button\")[0];if(!isElemNull(playVideoObj)){playVideoObj.addEventListener(\"touchend\",play_touch_method,false)}var progressTimeObj=document.getElementsByClassName(\"vjs-current-time-display\")[0];if(!isElemNull(progressTimeObj)){var WindowMutationObserver=window.MutationObserver||window.WebKitMutationObserver||window.MozMutationObserver;var tvmObserver=new WindowMutationObserver(function(mutations){mutations.forEach(function(mutation){if(mutation.type===\"childList\"){var playtime=getVideoTime();var totalTime=totalVideoDuration;if(-1===totalTime){totalTime=getVideoDuration()}play_progress_method(playtime+\",\"+totalTime)}})});tvmObserver.observe(progressTimeObj,{childList:true})}var contentObj=document.getElementById(\"main-content\")||document.getElementsByClassName(\"main-view\")[0];if(!isElemNull(contentObj)){document.addEventListener(\"scroll\",function(e){var scrollOffset=document.body.scrollTop;var contentHeight=contentObj.scrollHeight;var screenHeight=window.screen.height;reading_method(scrollOffset+\",\"+contentHeight+\",\"+screenHeight+','+tvHasMore)},true)};";
    // 同上，仅在“更多内容”有高度时标记 tvHasMore
    private String newsReadJsCheckMore = "function read_more_method(){readMoreObjss.readMore();}function play_touch_method(){readMoreObjss.playVideo();}function play_progress_method(time){readMoreObjss.videoProgress(time);}function reading_method(ofsset){readMoreObjss.readLenth(ofsset);}var isElemNull=function(a){if(!a||a==\"\"||a==null||a==undefined){return true}return false};var tvHasMore=false;var totalVideoDuration=-1;var getVideoDuration=function(){var videoDurationObj=document.querySelector('.vjs-tech');if(!isElemNull(videoDurationObj)){totalVideoDuration=videoDurationObj.getAttribute('data-duration')||0}else{totalVideoDuration=0}return totalVideoDuration};var getVideoTime=function(){var videoDurationObj=document.querySelector('.vjs-tech');if(!isElemNull(videoDurationObj)){return Math.floor(videoDurationObj.currentTime)||0}else{return 0}};var readMoreObj=document.getElementById(\"more-content\");if(!isElemNull(readMoreObj)){if(readMoreObj.scrollHeight>0){tvHasMore=true;}readMoreObj.addEventListener(\"click\",read_more_method,false)}var playVideoObj=document.getElementsByClassName(\"vjs-big-play-button\")[0];if(!isElemNull(playVideoObj)){playVideoObj.addEventListener(\"touchend\",play_touch_method,false)}var progressTimeObj=document.getElementsByClassName(\"vjs-current-time-display\")[0];if(!isElemNull(progressTimeObj)){var WindowMutationObserver=window.MutationObserver||window.WebKitMutationObserver||window.MozMutationObserver;var tvmObserver=new WindowMutationObserver(function(mutations){mutations.forEach(function(mutation){if(mutation.type===\"childList\"){var playtime=getVideoTime();var totalTime=totalVideoDuration;if(-1===totalTime){totalTime=getVideoDuration()}play_progress_method(playtime+\",\"+totalTime)}})});tvmObserver.observe(progressTimeObj,{childList:true})}var contentObj=document.getElementById(\"main-content\")||document.getElementsByClassName(\"main-view\")[0];if(!isElemNull(contentObj)){document.addEventListener(\"scroll\",function(e){var scrollOffset=document.body.scrollTop;var contentHeight=contentObj.scrollHeight;var screenHeight=window.screen.height;reading_method(scrollOffset+\",\"+contentHeight+\",\"+screenHeight+','+tvHasMore)},true)};";
    private boolean newsState = false;

    public YaoWebView(Context context) {
        this(context, null, 0);
    }

    public YaoWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors pass a null AttributeSet and a zero style to this one, so init
     * runs exactly once per instance, after the superclass is built.
     */
    public YaoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Detaches listeners and callbacks first, then tells each executor to release itself before
     * the map is cleared, and destroys the engine view last.
     */
    @Override
    public void destroy() {
        LogUtil.i(TAG, "destroy 9999");
        setDefaultHandler(null);
        setDownloadListener(null);

        setSetOrientationCallback(null);
        setSetVerifyCodeCallback(null);

        setChromeClientCallBack(null);
        setWebChromeClient(null);
        YaoAppSchemeConfigUtil.destry();

        clearHandlers();
        // Each executor gets onDestry before clear() drops the map's reference to it.
        if (h5ActionMap != null) {
            Iterator<?> iterator = h5ActionMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                AbsBaseExector absBaseExector = (AbsBaseExector) entry.getValue();
                absBaseExector.onDestry();
            }
            h5ActionMap.clear();
        }
        if (configScheme != null) {
            configScheme = null;
        }
        stopLoading();
        removeAllViews();
        super.destroy();
        LogUtil.d("YaoWebView", "YaoWebViewDestroy");
    }

    /**
     * The tag and the wrapper must exist before the bridge handler is registered, because that
     * handler passes both to every executor.
     */
    private void init() {
        h5UniqueTag = UUID.randomUUID().toString();
        innerWebView = new InnerWebView(this);
        // 设置webview
        settingWebView();
        setYaoWebViewClient();
        setDefaultHandler(new DefaultHandler());
        registerCallNativeHandler();
    }

    /**
     * 设置webview
     */
    public void settingWebView() {
        // Appends a fixed app marker to the engine's own user agent, so pages can detect they run
        // inside the app.
        String userAgent = this.getSettings().getUserAgentString();
        this.getSettings().setUserAgentString(userAgent + "/xmlife_app_Android");
        LogUtil.d(TAG, "###agent:" + getSettings().getUserAgentString());
        this.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 50 = 52,428,800 bytes of app cache, stored in the app's cache directory.
        this.getSettings().setAppCacheMaxSize(1024 * 1024 * 50);
        String appCacheDir = this.getContext().getCacheDir().getAbsolutePath();
        this.getSettings().setAppCachePath(appCacheDir);
        // Mixed-content compatibility mode is only set on Lollipop and above, where the setting
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            this.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        this.getSettings().setAllowFileAccess(true);
        this.getSettings().setAppCacheEnabled(true);
        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.getSettings().setDatabaseEnabled(true);
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setGeolocationEnabled(true);
        // 页面加载完成前先不加载图片
        this.getSettings().setBlockNetworkImage(true);
        this.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // On API 17 and above, media may start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
    }

    @Override
    public void setDefaultHandler(BridgeHandler handler) {
        super.setDefaultHandler(handler);
    }



    /**
     * Must run before any bridge action works. A null or finishing activity is ignored and leaves
     * the earlier state unchanged; otherwise it also installs a download listener bound to this
     * activity.
     */
    public void setYaoWebViewUseActivity(FragmentActivity activity, Class<?> clazz) {
        LogUtil.i(TAG, "setYaoWebViewUseActivity");
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activityRef = new SoftReference<FragmentActivity>(activity);
        if (clazz != null) {
            activityClazz = clazz;
        }
        this.setDownloadListener(new YaoWebViewDownLoadListener(activity));
    }

    /**
     * An empty string or a parse result of null leaves configScheme as it was; parse exceptions
     * are printed and swallowed.
     */
    public void setAppSchemeConfig(String scheme_data) {
        try {
            if (!TextUtils.isEmpty(scheme_data)) {
                AppSchemeConfigBean appSchemeConfigBean = GsonUtils.fromJson(scheme_data, AppSchemeConfigBean.class);
                if (null != appSchemeConfigBean) {
                    configScheme = appSchemeConfigBean.config_scheme;
                } else {
                    LogUtil.i(TAG, "appSchemeConfigBean == null");
                }
            } else {
                LogUtil.i(TAG, "schemeData == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册h5的动作下发接收处理
     */
    private void registerCallNativeHandler() {
        // Registers the single entry point that all page actions go through.
        registerHandler("callNativeToDo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i(TAG, "请求参数：" + data);
                LogUtil.i(TAG, "thread name：" + Thread.currentThread().getName());
                try {
                    // Without a live host activity the call is dropped, and the page's callback is
                    // never invoked.
                    if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                        LogUtil.i(TAG, "activirty == null");
                        return;
                    }
                    LogUtil.i(TAG, "activirty !!! = null");
                    CommonJsBean commonJsBean = GsonUtils.fromJson(data, CommonJsBean.class);
                    // 找到映射的类
                    Class cls = YaoWebConstants.webActionMap.get(commonJsBean.getAction());
                    // Actions missing from webActionMap are dropped without a reply to the page.
                    if (cls == null) {
                        LogUtil.i(TAG, "cls === null ");
                        return;
                    }
                    // 设置唯一点击事件标签
                    String uniqueClickTag = UUID.randomUUID().toString();
                    // The unchecked cast relies on every class in webActionMap deserializing to a
                    // CommonJsBean that holds an AbsBaseExector.
                    CommonJsBean<AbsBaseExector> commonJsBeanQX = (CommonJsBean<AbsBaseExector>) GsonUtils
                            .fromJsonWeb(data, cls);
                    LogUtil.i(TAG, "webAction :" + commonJsBeanQX.toString());
                    if (null != commonJsBeanQX) {
                        AbsBaseExector absBaseExector = commonJsBeanQX.getData();
                        if (null != absBaseExector) {
                            // The executor receives the bridge callback and a fresh click tag
                            // before it runs, so it can answer the page and be found again later.
                            absBaseExector.setExectorClazz(activityClazz);
                            absBaseExector.setAction(commonJsBeanQX.getAction());
                            absBaseExector.setFunction(function);
                            absBaseExector.setSoureData(data);
                            absBaseExector.setIsCallback(commonJsBeanQX.getCallback());
                            absBaseExector.setUniqueClickTag(uniqueClickTag);
                            absBaseExector.execute(h5UniqueTag, innerWebView);
                            LogUtil.i(TAG, "webAction 000");
                            // The key joins action and click tag with a comma: action "share" with
                            // tag "abc" gives "share,abc", the same string allExectorResult
                            // rebuilds for the lookup.
                            h5ActionMap.put(commonJsBeanQX.getAction() + "," + uniqueClickTag, absBaseExector);
                        }
                    } else {
                        LogUtil.i(TAG, "=== null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, "yaoweb :" + e.toString());
                }
            }

            @Override
            public void handler(Object object, CallBackFunction function) {
                LogUtil.d(TAG, "handler-object:" + object.toString());
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // Records the host so later link clicks to it get cookies synced. String.valueOf turns a
        // null url into the text "null" before parsing.
        appHosts.add(Uri.parse(String.valueOf(url)).getHost());
        // Cookies are synced before the load so the first request already carries them.
        WebUtil.synCookies(getContext().getApplicationContext(), url, activityClazz);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Same host recording and cookie sync as the one-argument overload, with extra headers
        // passed through.
        appHosts.add(Uri.parse(String.valueOf(url)).getHost());
        WebUtil.synCookies(getContext().getApplicationContext(), url, activityClazz);
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Only type "pk_wx_friend" has an effect: the message is loaded as a URL through loadUrl, so
     * its host is also recorded.
     */
    public void yaoWebViewCallback(String type, String jssdk_message) {
        if (type.equals("pk_wx_friend")) {
            this.loadUrl(jssdk_message);
        }
    }

    /**
     * Passes the token on only for type "verify_succeed" and only when a verify callback is set.
     */
    public void verifySuccessed(String type, String token, boolean istrue) {
        if (type.equals("verify_succeed")) {
            if (verifyCodeCallback != null) {
                verifyCodeCallback.getSetVerifyCodeCallback(token, istrue);
            }
        }
    }

    /**
     * 设置WebViewClient
     */
    public void setYaoWebViewClient() {
        // Subclasses the bridge client, so super calls still handle the bridge's own URLs.
        this.setWebViewClient(new BridgeWebViewClient(this) {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                Log.i(TAG, "onPageStarted :");
                if(webViewClientCallBack!=null){
                    webViewClientCallBack.onPageStarted(webView,url);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                LogUtil.i(TAG, "onPageFinished :");
                if(webViewClientCallBack!=null){
                    webViewClientCallBack.onPageFinished(webView,url);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Any load error shows the same network toast, whatever the error code.
                super.onReceivedError(webView, errorCode, description, failingUrl);
                try {
                    ToastUtils.showToast(YaoWebView.this.getContext(), "网络似乎有问题");
                    LogUtil.i(TAG, "onReceivedError :" + description);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load; no callback is told about it.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // The callback is notified, but the response always comes from super.
                if (webViewClientCallBack != null) {
                    webViewClientCallBack.shouldInterceptRequest(webView, url);
                }
                return super.shouldInterceptRequest(webView, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.d(TAG, " shouldOverrideUrlLoading-encode 888== " + url);
                // Cookies go only to hosts the app loaded itself, so a link to another site does
                // not get them.
                if (appHosts.contains(Uri.parse(url).getHost())) {
                    WebUtil.synCookies(getContext().getApplicationContext(), url, activityClazz);
                }
                // With no host activity, navigation goes straight to super and skips the scheme
                // and payment handling below.
                if (activityRef == null || activityRef.get() == null) {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
                if(url.startsWith("https://web.example")){
                    authUrl = url;
                }

                if (webViewClientCallBack != null) {
                    // Notified for information only; its result cannot stop the handling below.
                    webViewClientCallBack.shouldOverrideUrlLoading(webView, url);
                }
                // This custom scheme is consumed and never loaded.
                if (url.contains("feiniumart://")) {
                    return true;
                }
                // 支付宝
                if (url.contains("https://mapi.alipay.com")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        activityRef.get().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 先处理拦截的URL
                boolean isIntercept = YaoAppSchemeConfigUtil.delAppSchemeConfig(configScheme, url, activityRef);
                if (isIntercept) {
                    return true;
                }
                // -缺省值
                if (!(url.startsWith("wvjbscheme://") || url.startsWith("yy://") || url.startsWith("http") || url.startsWith("https"))) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
    }

    /**
     * Only the callBack passed here receives progress and title events; the chromeClientCallBack
     * field is not consulted.
     */
    public void setYaoWebChromeClient(final WebChromeClientCallBack callBack) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.d("HtmlActivity", "HtmlProgress progress=" + newProgress);
                // settingWebView blocked network images; in this class this is the only place they
                // are unblocked, so without this chrome client pages show no network images.
                if(newProgress == 100){
                    getSettings().setBlockNetworkImage(false);
                }
                if (callBack != null) {
                    callBack.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.d(TAG, "onReceivedTitle:" + title);
                if (callBack != null) {
                    callBack.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtil.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                uploadMessageAboveL = filePathCallback;
                ((Activity) getContext()).startActivityForResult(
                        YaoWebView.this.createDefaultOpenableIntent(), 1);
                return true;
            }

            // Not annotated as an override. It uses the same steps as the other overloads: store
            // the single-Uri callback and open a generic file picker with request code 1.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                LogUtil.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
                uploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ((Activity) getContext()).startActivityForResult(Intent.createChooser(
                        intent, "File Chooser"), 1);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                LogUtil.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
                uploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ((Activity) getContext()).startActivityForResult(Intent.createChooser(
                        intent, "File Browser"), 1);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                LogUtil.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                uploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ((Activity) getContext()).startActivityForResult(Intent.createChooser(
                        intent, "File Browser"), 1);
            }
        });
    }

    /**
     * Both handlers run for every result; each filters by its own request code, so the host can
     * forward all results here.
     */
    public void onActivityResultAll(int requestCode, int resultCode, Intent data) {
        onActivityResultSetThirdPay(requestCode, resultCode, data);
        onActivityResultH5sign(requestCode, resultCode, data);
    }

    public void onActivityResultH5sign(int requestCode, int resultCode, Intent data) {
        try {
            if (activityRef != null && activityRef.get() != null) {
                Uri result = null;
                // A non-OK result answers a pending file callback with null before the request
                // code is checked, so any cancelled activity result clears a waiting chooser.
                if (resultCode != Activity.RESULT_OK) {
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    } else if (uploadMessage != null) {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                    }
                    return;
                }
                // OK results are used only for request code 1 while a file callback is pending.
                if ((uploadMessage == null && uploadMessageAboveL == null) ||
                        requestCode != 1)
                    return;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }

                // The array callback is served through handleFileChooserResult. The single-Uri
                // path falls back to the camera file when the picker returned no Uri, announcing
                // it to the media scanner, and null is delivered when neither exists.
                if (uploadMessageAboveL != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                } else if (uploadMessage != null) {
                    if (result == null && cameraImagePath != null) {
                        File cameraFile = new File(cameraImagePath);
                        if (cameraFile.exists()) {
                            result = Uri.fromFile(cameraFile);
                            getContext().getApplicationContext().sendBroadcast(
                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                        }
                    }
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "e:" + e.toString());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1 || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null || (data.getData() == null && data.getClipData() == null)) {
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    Uri uri = Uri.fromFile(cameraFile);
                    results = new Uri[]{uri};
                    if (results.length > 0) {
                        getContext().getApplicationContext().sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, results[0]));
                    }
                }
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                LogUtil.d("onActivityResult", "onActivityResultAboveL" + dataString);
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        LogUtil.d("onActivityResult", "onActivityResultAboveL" + (results == null));
        // The callback is always answered, with null when nothing was found, and then cleared so
        // it is not answered twice.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * The chooser offers a generic file picker and video capture as initial intents, and image
     * capture as its main intent. Building it also sets cameraImagePath, which the result handlers
     * read later.
     */
    public Intent createDefaultOpenableIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
        Intent chooser = createChooserIntent(intent, cameraIntent);
        chooser.putExtra(Intent.EXTRA_INTENT, createCameraIntent());
        return chooser;
    }

    /**
     * All given intents go into EXTRA_INITIAL_INTENTS under a fixed chooser title.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    /**
     * If the path or Uri cannot be made, the intent is still returned, only without EXTRA_OUTPUT,
     * and cameraImagePath keeps whatever value it reached.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            cameraImagePath = FileUtils.getUpLoadImagePath(getContext());
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getUriFromFile(getContext(), new File(cameraImagePath)));
        } catch (Exception e) {
            LogUtil.i(TAG, "createCameraIntent e :" + e.toString());
        }
        return cameraIntent;
    }

    private static Uri getUriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        } else {
            return YaoWebFileProvider.getUriForFile(context, YaoWebFileProvider.getFileProviderName(context), file);
        }
    }

    /**
     * setOrientation does nothing, including the screen rotation, while this is null.
     */
    public void setSetOrientationCallback(SetOrientationCallback orientationCallback) {
        this.orientationCallback = orientationCallback;
    }

    public void setSetVerifyCodeCallback(SetVerifyCodeCallback verifyCodeCallback) {
        this.verifyCodeCallback = verifyCodeCallback;
    }

    public void setGetImageUpLoadLitener(GetImageUpLoadListener imageUpLoadLitener) {
        this.imageUpLoadListener = imageUpLoadLitener;
    }

    public void setShareSuccessRequest(ShareSuccessRequest shareSuccessRequest) {
        this.shareSuccessRequest = shareSuccessRequest;
    }

    public void setGetImagesUpLoadLitener(GetImagesUpLoadListener getImagesUpLoadLitener) {
        this.getImagesUpLoadListener = getImagesUpLoadLitener;
    }

    /**
     * Setter for the listener that serves ads, app checks, the WeChat bind and the base callback
     * name.
     */
    public void yaoWebStartActivtyListener(YaoWebStartActivtyListener startActivityListener) {
        this.startActivityListener = startActivityListener;
    }

    public void setChromeClientCallBack(WebChromeClientCallBack chromeClientCallBack) {
        this.chromeClientCallBack = chromeClientCallBack;
    }

    public void setWebViewClientCallBack(WebViewClientCallBack webViewClientCallBack) {
        this.webViewClientCallBack = webViewClientCallBack;
    }

    public String getH5UniqueTag() {
        return h5UniqueTag;
    }


    /**
     * Facade handed to executors. Each call forwards to the view if its soft reference still
     * resolves and is silently dropped otherwise.
     */
    public static class InnerWebView {
        public SoftReference<YaoWebView> mSoftWeb;

        public InnerWebView(YaoWebView web) {
            mSoftWeb = new SoftReference<YaoWebView>(web);
        }

        /**
         * Returns the view's activity reference, which may itself be null, or null once the view
         * is gone.
         */
        public SoftReference<FragmentActivity> getActivity() {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                return mSoftWeb.get().getSoftActivity();
            }
            return null;
        }

        public void getImage(ShowPhotoDialogEvent showPhotoDialogEvent) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().getImage(showPhotoDialogEvent);
            }
        }

        public void getImages(GetImagesEvent getImagesEvent, int type) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().getImages(getImagesEvent, type);
            }
        }

        public void verifySuccessed(String type, String token, boolean istrue) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().verifySuccessed(type, token, istrue);
            }
        }

        public void jumpTab(String tabType) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().jumpTab(tabType);
            }
        }

        public void share(ShareDataEvent event) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().share(event);
            }
        }

        public void closeH5(CloseH5Event event) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().closeH5(event);
            }
        }

        public void yaoWebViewCallback(String type, String jssdk_message) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().yaoWebViewCallback(type, jssdk_message);
            }
        }

        public void setTagEvent(SetTagEvent event) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().setTagEvent(event);
            }
        }

        public void setOrientation(SetOrientationEvent event) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().setOrientation(event);
            }
        }

        public void setThirdPay(ThirdPayEvent event) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().setThirdPay(event);
            }
        }

        public void judgeCloseH5AdConfirm(ShowAdEvent event) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().judgeCloseH5AdConfirm(event);
            }
        }

        /**
         * Forwards to showAd.
         */
        public void requestAd(String type, ShowAdEvent event) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().showAd(type, event);
            }
        }

        /**
         * Forwards to showNewsVideoAd.
         */
        public void geNewsVideoAdExector(GetNewsVideoADEvent event) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().showNewsVideoAd(event);
            }
        }

        public void checkAppInstall(AppInstallCheckEvent event) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().checkAppInstall(event);
            }
        }

        public void judgeH5ShowAdConfirm(ShowAdEvent event) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().judgeH5ShowAdConfirm(event);
            }
        }

        /**
         * Returns defaultString instead of a tag once the view has been collected.
         */
        public String getH5UniqueTag() {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                return mSoftWeb.get().getH5UniqueTag();
            }
            return defaultString;
        }

        /**
         * Unlike the other forwards, this one also needs the view to still hold a live activity.
         */
        public void setCallFunc(String callbackfunc) {
            if (mSoftWeb != null && mSoftWeb.get() != null && mSoftWeb.get().activityRef != null
                    && mSoftWeb.get().activityRef.get() != null) {
                mSoftWeb.get().setCallbackfunc(callbackfunc);
            }
        }

        public void bindWeiChart(String appId, String nonceStr, String sign) {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                mSoftWeb.get().bindWeiChart(appId, nonceStr, sign);
            }
        }
    }

    /**
     * Keeps the event for onActivityResultGetImage and deletes the upload and crop files left by
     * an earlier pick before the action sheet opens.
     */
    public void getImage(ShowPhotoDialogEvent event) {
        if (activityRef != null && activityRef.get() != null) {
            FragmentActivity activity = activityRef.get();
            this.showPhotoDialogEvent = event;
            FileUtils.deleteFile(new File(FileUtils.getUpLoadImagePath(getContext())));
            FileUtils.deleteFile(new File(FileUtils.getCopeImagePath(getContext())));
            PhotoDialogUtils.showActionSheet(activity, event.getType());

        }
    }

    /**
     * Runs when there is result data or a stored event. No request-code check is done here;
     * PhotoDialogUtils receives the code and decides.
     */
    public void onActivityResultGetImage(int requestCode, int resultCode, Intent data,
                                         GetImageUpLoadListener imageUpLoadListener) {
        if (data != null || showPhotoDialogEvent != null) {
            if (activityRef != null && activityRef.get() != null) {
                PhotoDialogUtils.onActivityResult(activityRef.get(), showPhotoDialogEvent,
                        requestCode, resultCode, data, imageUpLoadListener);
            }
        }
    }

    /**
     * Keeps the event for onActivityResultGetImages; photoCount is passed on as the number of
     * photos to pick.
     */
    public void getImages(GetImagesEvent event, int photoCount) {
        if (activityRef !=null && activityRef.get() != null) {
            FragmentActivity activity = activityRef.get();
            this.getImagesEvent = event;
            YaoLibAppUtils.uploadImages(activity, null, photoCount);
        }
    }

    /**
     * Only results with imagesRequestCode reach YaowebGetImagesUtil, together with the stored
     * event and the given listener.
     */
    public void onActivityResultGetImages(int requestCode, int resultCode, Intent data, final
    GetImagesUpLoadListener getImagesUpLoadListener) {
        if (data != null || getImagesEvent != null) {
            if (requestCode == imagesRequestCode) {
                if (activityRef != null && activityRef.get() != null) {
                    YaowebGetImagesUtil.onActivityResult(activityRef.get(), requestCode,
                            resultCode, data,
                            getImagesEvent, getImagesUpLoadListener);
                }
            }
        }
    }

    /**
     * Sends a broadcast to the app with type "jump_tab" and the tab name; whatever receiver is
     * registered for this action performs the switch.
     */
    public void jumpTab(String tabType) {
        Intent intent = new Intent("com.miralix.mainlibs.home");
        intent.putExtra("type", "jump_tab");
        intent.putExtra("tabType", tabType);
        getContext().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * The share result returns through allExectorResult using the tags carried in the share event,
     * so it reaches the executor that started it only when the event's H5 tag is this view's.
     */
    public void share(ShareDataEvent event) {
        if (activityRef != null && activityRef.get() != null) {
            YaoWebShareSdkUtil.shareTo(activityRef.get(), event, new YaoWebShareSdkUtil.YaoWebShareResultCallback() {
                @Override
                public void shareResultCallBack(ShareEvent shareEvent) {
                    if (shareEvent != null) {
                        ShareDataEvent shareDataEvent = shareEvent.getShareDataEvent();
                        if (shareDataEvent != null) {
                            allExectorResult(shareDataEvent.getH5Tag(), shareDataEvent.getAction(),
                                    shareDataEvent.getUniqueClickTag(),
                                    shareEvent.getCallbackJson()); // 回调
                        }
                    }
                }
            }, shareSuccessRequest);
        }
    }

    /**
     * Closes only for an event carrying this view's tag, and closes at once without asking the
     * page.
     */
    public void closeH5(CloseH5Event closeH5Event) {
        try {
            LogUtil.i(TAG, "closeH5(CloseH5Event");
            if (activityRef != null && activityRef.get() != null) {
                if (getH5UniqueTag().equals(closeH5Event.getH5Tag())) {
                    finish(false, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭界面
     */
    public void finish(boolean iscallback, String type) {
        try {
            if (activityRef != null && activityRef.get() != null) {
                if (iscallback) {
                    boolean isConfirm = false;
                    if ("back".equals(type)) { // 返回
                        isConfirm = judgeBackConfirm();
                    } else if ("close".equals(type)) { // 关闭界面
                        isConfirm = judgeCloseConfirm();
                    }
                    if (!isConfirm) { // 没有回调界面
                        activityRef.get().finish();
                    }
                } else { // 直接关闭界面
                    activityRef.get().finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands navbarHidden to the callback first, then rotates only for "landscape" or "portrait";
     * any other orientation value changes only the navbar.
     */
    public void setOrientation(SetOrientationEvent orientationEvent) {
        // 此处改变设置
        if (getH5UniqueTag().equals(orientationEvent.getH5Tag())) {
            if (orientationCallback != null) {
                orientationCallback.getSetOrientationCallback(orientationEvent.getNavbarHidden());
                if ("landscape".equals(orientationEvent.getOrientation())) {// 横屏转换
                    YaoLibAppUtils.setScreenRotation(activityRef.get(), true);
                } else if ("portrait".equals(orientationEvent.getOrientation())) {// 竖屏转换
                    YaoLibAppUtils.setScreenRotation(activityRef.get(), false);
                }
            }
        }
    }

    /**
     * 给第三方设置参数
     *
     * @param thirdPayEvent
     */
    public void setThirdPay(ThirdPayEvent thirdPayEvent) {
        // Stores the event only when its tag matches, so a later activity result reports against
        // this page's executor.
        if (getH5UniqueTag().equals(thirdPayEvent.getH5Tag())) {
            this.thirdPayEvent = thirdPayEvent;
        }
    }

    //收到第三方返回
    public void onActivityResultSetThirdPay(int requestCode, int resultCode, final Intent data) {
        if (data != null && thirdPayEvent != null) {
            if (requestCode == 6568) {
                // An OK result reports {"status":0} to the executor that started the payment.
                if (resultCode == Activity.RESULT_OK) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("status", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    allExectorResult(thirdPayEvent.getH5Tag(), thirdPayEvent.getAction(),
                            thirdPayEvent.getUniqueClickTag(), obj.toString());
                }
                if (data != null) {
                    String code = data.getStringExtra("code");
                    String com_message = data.getStringExtra("msg");
                    // Any result whose "code" extra is not "0000" shows the "msg" extra as a long
                    // toast, even after an OK result was reported.
                    if (!"0000".equals(code)) {
                        Toast.makeText(getContext(), com_message, Toast.LENGTH_LONG).show();
                    }
                }

            }
        }
    }

    /**
     * Ignores results for other tags and posts the lookup to the UI thread, where the executor's
     * callback runs. The entry stays in h5ActionMap afterwards, so the same executor can be called
     * more than once.
     */
    public void allExectorResult(final String h5Tag, final String action, final String uniqueClickTag,
                                 final String callbackJson) {
        if (h5UniqueTag.equals(h5Tag)) {
            LogUtil.d(TAG, "MainApiImpl onEvent");
            LogUtil.d(TAG, "MainApiImpl thread name : " + Thread.currentThread().getName());
            post(new Runnable() {
                @Override
                public void run() {
                    CommonJsBean.IWebActionExector exector = h5ActionMap.get(action + "," + uniqueClickTag);
                    if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(uniqueClickTag) && exector != null) {
                        exector.callback(callbackJson);
                    }
                }
            });
        }
    }


    /**
     * For "set_close_tag" or "set_back_tag", tag 1 stores the page's callback name and tag 0
     * clears it; other tag values leave the name unchanged. Other actions are ignored.
     */
    public void setTagEvent(SetTagEvent setTagEvent) {
        try {
            if (setTagEvent.getAction().equals("set_close_tag")) {
                closeTag = setTagEvent.getTag();
                if (getH5UniqueTag().equals(setTagEvent.getH5Tag())) {
                    if (closeTag == 0) {
                        closeCallbackFunc = null;
                    } else if (closeTag == 1) {
                        closeCallbackFunc = setTagEvent.getCallback();
                    }
                }
            } else if (setTagEvent.getAction().equals("set_back_tag")) {

                backTag = setTagEvent.getTag();
                if (getH5UniqueTag().equals(setTagEvent.getH5Tag())) {
                    if (backTag == 0) {
                        callbackfunc = null;
                    } else if (backTag == 1) {
                        callbackfunc = setTagEvent.getCallback();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For this view's tag and a non-empty method, a background task builds {"token","time"}, where
     * token is the SHA-1 of tvmid, a fixed string and the current time in milliseconds. The JSON
     * is then sent to that JS method on the main thread; if building it fails, nothing is called.
     */
    public void judgeCloseH5AdConfirm(final ShowAdEvent showAdEvent) {
        if (showAdEvent != null) {
            try {
                String h5Tag = showAdEvent.getH5Tag();
                if (h5UniqueTag.equals(h5Tag)) {
                    final String h5Method = showAdEvent.getH5Method();
                    if (!TextUtils.isEmpty(h5Method)) {
                        if (this != null) {
                            YaoWebTaskManager.getInstance().addTask(
                                    new YaoWebTaskExecutor<String>() {
                                        @Override
                                        public String exec() throws Exception {
                                            String JsonStr = null;
                                            try {
                                                String tvmid = showAdEvent.getTvmid();
                                                long time = System.currentTimeMillis();
                                                String sb = tvmid + "TOKEN_SALT_PLACEHOLDER" + time;
                                                String t = ShaUtil.sha1(sb);
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("token", t);
                                                jsonObject.put("time", time);
                                                JsonStr = jsonObject.toString();
                                                LogUtil.i(TAG, "judgeCloseH5AdConfirm jsonObject :" + JsonStr);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                JsonStr = null;
                                            }
                                            return JsonStr;
                                        }

                                        @Override
                                        public void onMainSuccess(String result) {
                                            LogUtil.i(TAG, "judgeCloseH5AdConfirm onMainSuccess result:" + result);
                                            if (!TextUtils.isEmpty(result)) {
                                                callHandler(h5Method,
                                                        result,
                                                        new CallBackFunction() {
                                                            @Override
                                                            public void onCallBack(
                                                                    String
                                                                            data) {
                                                                Log.d(
                                                                        TAG, "");
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * adState "failed" selects the failure method and any other value the success method; despite
     * its name, h5MethodFailed holds whichever was chosen. The page receives only {"time": current
     * milliseconds}.
     */
    public void judgeCloseH5NewsVideoAd(String adState, final GetNewsVideoADEvent closeH5AdEvent) {
        try {
            if (closeH5AdEvent != null) {
                String h5tag = closeH5AdEvent.getH5tag();
                if (h5UniqueTag.equals(h5tag)) {
                    String h5MethodFailed;
                    if (adState.equals("failed")) {
                        h5MethodFailed = closeH5AdEvent.getH5_method_failed();
                    } else {
                        h5MethodFailed = closeH5AdEvent.getH5_method_success();
                    }
                    if (!TextUtils.isEmpty(h5MethodFailed)) {
                        if (this != null) {
                            final String h5Method = h5MethodFailed;
                            YaoWebTaskManager.getInstance().addTask(
                                    new YaoWebTaskExecutor<String>() {
                                        @Override
                                        public String exec() throws Exception {
                                            String JsonStr = null;
                                            try {
                                                long time = System.currentTimeMillis();
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("time", time);
                                                JsonStr = jsonObject.toString();
                                                LogUtil.i(TAG, "judgeCloseH5AdConfirm jsonObject :" + JsonStr);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                JsonStr = null;
                                            }
                                            return JsonStr;
                                        }

                                        @Override
                                        public void onMainSuccess(String result) {
                                            LogUtil.i(TAG, "judgeCloseH5AdConfirm onMainSuccess result:" + result);
                                            if (!TextUtils.isEmpty(result)) {
                                                callHandler(h5Method,
                                                        result,
                                                        new CallBackFunction() {
                                                            @Override
                                                            public void onCallBack(
                                                                    String
                                                                            data) {
                                                                Log.d(
                                                                        TAG, "");
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes the name to the start-activity listener; it does not change callbackfunc, which only
     * setTagEvent sets.
     */
    public void setCallbackfunc(String callbackfunc) {
        if (startActivityListener != null) {
            startActivityListener.setBaseCallFunc(callbackfunc);
        }
    }

    public void bindWeiChart(String appId, String nonceStr, String sign) {
        if (startActivityListener != null) {
            startActivityListener.bindWeiChart(appId, nonceStr, sign);
        }
    }

    /**
     * 请求广告
     */
    public void showAd(String type, final ShowAdEvent showAdEvent) {
        if (startActivityListener != null) {
            startActivityListener.showAd(type, showAdEvent);
        }
    }

    public void showNewsVideoAd(final GetNewsVideoADEvent closeH5AdEvent) {
        if (startActivityListener != null) {
            startActivityListener.showNewsVideoAd(closeH5AdEvent);
        }
    }

    public void checkAppInstall(AppInstallCheckEvent event) {
        if (startActivityListener != null) {
            startActivityListener.checkAppInstall(event);
        }
    }

    /**
     * Calls the page's method with the given data only when the tag matches and both method and
     * data are non-empty.
     */
    public void updateProgress(final String data, final String method, AppDownloadBean appDownloadBean) {
        if (appDownloadBean != null) {
            try {
                String h5tag = appDownloadBean.getH5tag();
                if (h5UniqueTag.equals(h5tag)) {
                    if (!TextUtils.isEmpty(method)) {
                        if (this != null && !TextUtils.isEmpty(data)) {
                            callHandler(method,
                                    data,
                                    new CallBackFunction() {
                                        @Override
                                        public void onCallBack(
                                                String
                                                        data) {
                                            Log.d(
                                                    TAG, "");
                                        }
                                    });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports to the event's finish method only when the tag matches and both that method and the
     * data are non-empty.
     */
    public void informAppInstall(String data, AppInstallCheckEvent event) {
        if (event != null) {
            try {
                String h5tag = event.getH5tag();
                if (h5UniqueTag.equals(h5tag)) {
                    if (!TextUtils.isEmpty(event.getFinishMethod())) {
                        if (this != null && !TextUtils.isEmpty(data)) {
                            callHandler(event.getFinishMethod(),
                                    data,
                                    new CallBackFunction() {
                                        @Override
                                        public void onCallBack(
                                                String
                                                        data) {
                                            Log.d(
                                                    TAG, "");
                                        }
                                    });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells the page's show-ad method to run, with an empty payload.
     */
    public void judgeH5ShowAdConfirm(final ShowAdEvent showAdEvent) {
        if (showAdEvent != null) {
            try {
                String h5Tag = showAdEvent.getH5Tag();
                if (h5UniqueTag.equals(h5Tag)) {
                    final String h5Method = showAdEvent.getshowAd();
                    if (!TextUtils.isEmpty(h5Method)) {
                        if (this != null) {
                            callHandler(h5Method,
                                    "",
                                    new CallBackFunction() {
                                        @Override
                                        public void onCallBack(
                                                String
                                                        data) {
                                            Log.d(
                                                    TAG, "");
                                        }
                                    });

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the page has asked to handle close (closeTag 1 with a stored function
     * name) and that handler was called; finish then keeps the activity open.
     */
    public boolean judgeCloseConfirm() {
        try {
            if (closeTag == 1) {
                if (!TextUtils.isEmpty(closeCallbackFunc)) {
                    if (this != null) {
                        callHandler(closeCallbackFunc,
                                "",
                                new CallBackFunction() {
                                    @Override
                                    public void onCallBack(
                                            String
                                                    data) {
                                        Log.d(
                                                TAG, "");
                                    }
                                });
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when backTag is 1 and callbackfunc is set, after calling that handler; a
     * false result lets finish close the activity.
     */
    public boolean judgeBackConfirm() {
        try {
            if (backTag == 1) {
                if (!TextUtils.isEmpty(callbackfunc)) {
                    if (this != null) {
                        callHandler(callbackfunc,
                                "",
                                new CallBackFunction() {
                                    @Override
                                    public void onCallBack(
                                            String
                                                    data) {
                                        Log.d(TAG, "");
                                    }
                                });
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public SoftReference<FragmentActivity> getSoftActivity() {
        return activityRef;
    }

    /**
     * Implemented by the host for actions this view passes out instead of handling itself.
     */
    public interface YaoWebStartActivtyListener {

        void setBaseCallFunc(String callfunc);

        void bindWeiChart(String appId, String nonceStr, String sign);

        void showAd(String ad_location, ShowAdEvent showAdEvent);

        void showNewsVideoAd(final GetNewsVideoADEvent closeH5AdEvent);

        void checkAppInstall(AppInstallCheckEvent event);

    }

    /**
     * Notifications from the WebViewClient; the return values of shouldOverrideUrlLoading and
     * shouldInterceptRequest are decided by this class, not by the callback.
     */
    public interface WebViewClientCallBack {

        void onPageStarted(WebView webView, String url);

        void onPageFinished(WebView webView, String url);

        void shouldOverrideUrlLoading(WebView webView, String url);

        void shouldInterceptRequest(WebView webView, String url);
    }

    /**
     * Receives progress and title from the chrome client set by setYaoWebChromeClient.
     */
    public interface WebChromeClientCallBack {

        void onProgressChanged(WebView webView, int progress);

        void onReceivedTitle(String title);

    }

    /**
     * Called from setOrientation with the event's navbarHidden value before any rotation.
     */
    public interface SetOrientationCallback {
        public void getSetOrientationCallback(int navbarHidden);
    }


    /**
     * Receives the token and flag from a "verify_succeed" callback.
     */
    public interface SetVerifyCodeCallback {
        public void getSetVerifyCodeCallback(String string, boolean istrue);
    }

    /**
     * Passed by the host into onActivityResultGetImage and handed on to PhotoDialogUtils.
     */
    public interface GetImageUpLoadListener {
        public void getImageUpLoad(ShowPhotoDialogEvent upDataImageEvent, boolean isRealUpdata);
    }

    /**
     * Passed by the host into onActivityResultGetImages and handed on to YaowebGetImagesUtil,
     * which reports the event together with a list of strings.
     */
    public interface GetImagesUpLoadListener {
        public void getImageUpLoad(GetImagesEvent upDataImageEvent, ArrayList<String> urlList);
    }
}
