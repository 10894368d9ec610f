/*
 * Implements YaoWebGetOutData with fixed values: the getters return constant identity data (token,
 * tvmid, version, package name, device id) that a test can compare with what the web view sends
 * the page. Every callback the view can make to its host is an empty method, so bridge actions
 * that reach the host do nothing.
 */
package com.miralix.yaoweblibrary;

import android.app.Activity;
import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.bean.AppDownloadBean;
import com.miralix.yaoweblibrary.bean.CheckAppInstallBean;
import com.miralix.yaoweblibrary.event.ShowAdEvent;

import java.util.ArrayList;

/** A host-data class for tests: a signed-in user's facts; it asks for nothing else. */
public class TestHostData implements YaoWebGetOutData {
    /**
     * An empty JSON object, so whatever the view builds from this model gains no extra fields.
     */
    @Override public String getSendH5ModelJson() { return "{}"; }
    /**
     * Token, tvmid and device id share the suffix 7, so a test can tell that this host's identity
     * reached the page.
     */
    @Override public String getToken() { return "token-7"; }
    @Override public String getTvmid() { return "tvm-7"; }
    /**
     * Constant, not read from the package manager's versionName.
     */
    @Override public String getVersion() { return "3.2.1"; }
    /**
     * Constant, not taken from the test's Context.
     */
    @Override public String getPackageName() { return "com.miralix.xiaomailife"; }
    /**
     * Both coordinates are zero, so location-dependent requests see the point 0,0.
     */
    @Override public double getLongitude() { return 0; }
    @Override public double getLatitude() { return 0; }
    /**
     * No badge count for any key.
     */
    @Override public int getBadge(String key) { return 0; }
    /**
     * From here on every host callback is a no-op: no activity starts, no dialog shows, and a
     * CallBackFunction passed in is never called, so a page waiting on one gets no reply.
     */
    @Override public void logOutApp(Activity activty) { }
    @Override public void checkNotification(Activity activty) { }
    @Override public void setCircleViewState(Activity activty, int showview, int status, String appKey) { }
    @Override public void showCircleView(Activity activity, int showview, boolean animation) { }
    @Override public void startActivity(Activity activity, String action, int flags, String... argv) { }
    @Override public void startPreviewImageActivity(Activity activity, int photo_index, ArrayList<String> urls) { }
    /**
     * The callback is dropped, so a sendMessage request is never answered.
     */
    @Override public void sendMessage(String action, CallBackFunction function) { }
    @Override public void invokeFusedPaySDK(Activity activity, String idBiz, String mPayInfo, String platform, String appMark) { }
    @Override public void getSign(YaoWebView jsbridge, ArrayList<String> appMap, String data, String merchant_id, String module) { }
    @Override public void getYtCpdAd(Activity activity, YaoWebView webView, String action, String APP_ID, String API_KEY, int scene) { }
    @Override public void setNewsColumEditState() { }
    @Override public void appOpen(Activity activity, YaoWebView jsbridge, String url) { }
    @Override public void checkAppInstall(Activity activity, YaoWebView webView, CheckAppInstallBean appInstallBean, String callbackTag, String packageName, String apkName) { }
    @Override public void getAppInstallStatus(Activity activity, YaoWebView webView, AppDownloadBean appDownloadBean) { }
    @Override public void getAppDownload(Activity activity, YaoWebView webView, AppDownloadBean appDownloadBean) { }
    @Override public void showStimulateAd(Activity activity, YaoWebView webView, String title, String adMediaIdStr, String adSourceIdStr) { }
    @Override public void WechatAuthorize(YaoWebView webView, String tag, String appid, String timestamp) { }
    @Override public void bindSuccess(YaoWebView webView, String tag, String token, String platform, int type, String phone, String authorStr) { }
    @Override public void unBindSuccess(YaoWebView webView, String tag, String token, String platform, int type) { }
    @Override public void decodeToken(YaoWebView webView, String callbackTag, String decoderKey, String platform, String tag) { }
    @Override public void startAliOrderListActivity(Activity activity, String tag, CallBackFunction callBackFunction) { }
    @Override public void startAliFavoriteListActivity(Activity activity, String tag, CallBackFunction callBackFunction) { }
    @Override public void shareWxMini(Activity activity, YaoWebView webView, String title, String shareImg, String desc, String path, String linkUrl, String shareSrcPath, String appId, String callBackTag, String authToken, String token) { }
    @Override public void showAd(String type, ShowAdEvent event) { }
    /**
     * Ignores the context and returns the same id every time.
     */
    @Override public String getDeviceId(Context context) { return "device-7"; }
}
