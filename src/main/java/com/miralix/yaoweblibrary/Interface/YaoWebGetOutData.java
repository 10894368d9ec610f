/*
 * Declares what the web bridge library needs from the host app. It covers values the bridge reads
 * back, such as token, version, location and badge counts. It also covers actions the bridge hands
 * off, such as logout, payment, signing, ads, app download and install, sharing and account
 * binding. Implementations are called from the bridge's executors. Many methods receive the
 * YaoWebView together with a tag string, so the result can be sent back to the page.
 */
package com.miralix.yaoweblibrary.Interface;

import android.app.Activity;
import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.bean.AppDownloadBean;
import com.miralix.yaoweblibrary.bean.CheckAppInstallBean;
import com.miralix.yaoweblibrary.event.ShowAdEvent;

import java.util.ArrayList;

/*
   数据是外部的，需要外部实现的接口，exector调用
*/
public interface YaoWebGetOutData {
    //获取提取信息h5Model json
    String getSendH5ModelJson();

    //获取token
    String getToken();

    //获取tvmid
    String getTvmid();

    //获取版本号
    String getVersion();

    //获取包名
    String getPackageName();

    //获取经度
    double getLongitude();

    //获取纬度
    double getLatitude();

    //根据key获取对应id
    int getBadge(String key);

    //退出登录
    void logOutApp(Activity activty);

    void checkNotification(Activity activty);

    /*打开原生页面的浮层
     * showview 是否显示 0不显示 1显示
     * appKey listener key */
    void setCircleViewState(Activity activty, int showview, int status, String appKey);
    void showCircleView(Activity activity, int showview, boolean animation);
    //一些通用的域名、路由，例如钱包微云主页、阿里商品详情等
    void startActivity(Activity activity, String action, int flags, String... argv);

    /*预览图片*
      urls 字符串数组
      photo_index 当前为第几张 从0开始
     */
    void startPreviewImageActivity(Activity activity, int photo_index, ArrayList<String> urls);

    // 统计
    void sendMessage(String action, CallBackFunction function);

    //合一阿里SDK回调
    public void invokeFusedPaySDK(Activity activity, String idBiz, String mPayInfo, String platform, String appMark);

    /*verification应用签名*
       appMap
       appId appKey拿出来分别做key value;时间戳传sign
       getMap module  data里的所有参数拿出来
     */
    void getSign(YaoWebView jsbridge, ArrayList<String> appMap, String data, String merchant_id, String module);


    /**
     * 获取云测appid
     *
     * @param activity
     * @param webView
     * @param action
     * @param APP_ID
     * @param API_KEY
     * @param scene
     */
    void getYtCpdAd(Activity activity, YaoWebView webView, String action, String APP_ID, String API_KEY, int scene);

    //用于h5编辑栏目信息状态回调
    void setNewsColumEditState();

    void appOpen(Activity activity, YaoWebView jsbridge, String url);

    /**
     * Receives the install query twice, as a CheckAppInstallBean and as separate package and apk
     * names, plus the tag the answer goes back under.
     */
    void checkAppInstall(Activity activity, YaoWebView webView, CheckAppInstallBean appInstallBean, String callbackTag, String packageName, String apkName);

    /**
     * Both download methods take the same AppDownloadBean, whose package, apk url, size and md5
     * describe the app in question.
     */
    void getAppInstallStatus(Activity activity, YaoWebView webView, AppDownloadBean appDownloadBean);

    void getAppDownload(Activity activity, YaoWebView webView, AppDownloadBean appDownloadBean);

    public void showStimulateAd(Activity activity, YaoWebView webView, String title, String adMediaIdStr, String adSourceIdStr);

    void WechatAuthorize(YaoWebView webView, String tag, String appid, String timestamp);

    /**
     * Differs from unBindSuccess only by also carrying phone and authorStr.
     */
    void bindSuccess(YaoWebView webView, String tag, String token, String platform, int type, String phone, String authorStr);

    void unBindSuccess(YaoWebView webView, String tag, String token, String platform, int type);

    /**
     * Takes two separate tags, callbackTag and tag; implementations must not mix them up.
     */
    void decodeToken(YaoWebView webView, String callbackTag, String decoderKey, String platform, String tag);

    /**
     * These two list screens report back through the given CallBackFunction rather than through a
     * web view.
     */
    void startAliOrderListActivity(Activity activity, String tag, CallBackFunction callBackFunction);
    void startAliFavoriteListActivity(Activity activity, String tag, CallBackFunction callBackFunction);
    void shareWxMini(Activity activity, YaoWebView webView, String title, String shareImg, String desc, String path, String linkUrl, String shareSrcPath, String appId, String callBackTag, String authToken, String token);

    /**
     * Unlike most methods here, it gets neither an Activity nor a web view.
     */
    void showAd(String type, ShowAdEvent event);

    /**
     * This is the only method here that takes a Context instead of an Activity.
     */
    String getDeviceId(Context context);

}
