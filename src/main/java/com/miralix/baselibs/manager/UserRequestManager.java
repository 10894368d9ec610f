/*
 * Builds and sends the app's account-related network requests: saving user info, mobile or WeChat
 * login, WeChat authorization, refreshing personal info and the token, and version checks. A
 * lazily created singleton serves the instance methods, while versionCheck is static and needs no
 * instance. Most methods build a StringRequest or ModelRequest, configure it, call execute and
 * pass results to the caller's listener. requestVerifyToken is different: it handles its own
 * response and writes the renewed token into the cached UserModel held by LocalUserModelManager.
 * authWeiXin keeps the WeChat API handle in a static field and stores the caller's listener in
 * AuthConfig.mAuthListener.
 */
package com.miralix.baselibs.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.miralix.baselibs.R;
import com.miralix.baselibs.commonui.utils.AuthConfig;
import com.miralix.baselibs.commonui.utils.AuthListener;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.model.LoginInfoBean;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.oknetwork.GlobalInit;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.ModelRequest;
import com.miralix.baselibs.oknetwork.request.ModelRequestListener;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.request.StringRequest;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.EncryptUtil;
import com.miralix.baselibs.utils.SharedPreferencesUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequestManager {

    /**
     * Created on the first getInstance call; the synchronized method stops two threads making
     * their first calls at once from creating two instances.
     */
    private static UserRequestManager mUserRequestManager = null;
    /**
     * Replaced on every authWeiXin call; because it is static, the handle outlives both the call
     * and the manager instance.
     */
    private static IWXAPI wxApi;

    private UserRequestManager() {

    }

    public static synchronized UserRequestManager getInstance() {
        if (mUserRequestManager == null) {
            mUserRequestManager = new UserRequestManager();
        }
        return mUserRequestManager;
    }

    /**
     * Save user info
     *
     * @param params
     * @param listener
     */
    public void saveUserInfo(HashMap<String, String> params, String tvmid, String token,
                             StringRequesetListener listener) {
        StringRequest request = new StringRequest(1, AppConstants.getAppSaveUrl(), listener);
        // Default headers are switched off, so identity and client headers are set by hand here;
        // tvmid and token come from the caller, not from the cached user model.
        request.setUseDefaultHeader(false)
                .setPostParameters(params)
                .addHeader("apptvmid", tvmid)
                .addHeader("apptoken", token)
                .addHeader("appversion", GlobalInit.VERSION_NAME)
                .addHeader("tvmchannel", "app")
                .addHeader("packagename", GlobalInit.PACKAGE_NAME)
                .addHeader("os", "Android")
                .addHeader("source", "app");
        request.execute();
    }

    /**
     * Mobile or wechat login
     *
     * @param id
     * @param authCode
     * @param macAddress
     * @param type
     * @param listener
     */
    public void loginMobileOrWechat(String id, String authCode, String macAddress, String type,
                                    ModelRequestListener<LoginInfoBean> listener) {
        String url = AppConstants.getLoginUrl();
        ModelRequest<LoginInfoBean> request = new ModelRequest<LoginInfoBean>(1, url, listener);
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("macaddress", macAddress);
            json.put("authCode", authCode);
            // uid is added only for a non-empty id, so a null or empty id leaves the key out
            // rather than sending a blank value.
            if (!TextUtils.isEmpty(id)) {
                json.put("uid", id);
            }
            json.put("channel", "dage");
            json.put("os", "android");
            String privateKey = "YOUR_ENCRYPT_UTIL_KEY";
            EncryptUtil encryptUtil = new EncryptUtil(privateKey);
            // The sign is computed from the same authCode and macAddress that go into the body
            // above.
            String authMd5Str = encryptUtil.encryptSign(authCode, macAddress);
            json.put("sign", authMd5Str);//加密后的签名
        } catch (JSONException e) {
            // On a JSON error the body keeps only the keys added before the failure, and the
            // request is still sent.
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        // Connect, read and write each time out after 10000 ms, and retry is off, so a failed
        // login is not resent automatically.
        request.setJsonStr(jsonStr)
                .setConnectionTimeOut(10000).setReadDataTimeOut(10000).setWriteDataTimeOut(10000)
                .setUseDefaultClient(false)
                .setRetry(false); //关闭默认的重连机制
        request.execute();
    }

    public boolean authWeiXin(Context context, AuthListener mAuthListener, String pushId) {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        // Registration runs on every call, before the install check.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // pushId travels with the auth request as its state value.
            req.state = pushId;
            if (wxApi.sendReq(req)) {
                // The listener is stored only when sendReq succeeds; if sending fails it is
                // neither stored nor notified.
                AuthConfig.mAuthListener = mAuthListener;
            }
        } else if (mAuthListener != null) {
            // When WeChat is not installed the caller gets code "503" and a localized message; a
            // null listener gets nothing.
            mAuthListener.onError("503", context.getString(R.string.share_wx_app_not_installed));
        }
        // Every path returns false, so callers learn the outcome only through the listener.
        return false;
    }

    public void updataPersonalInfo(StringRequesetListener listener) {
        UserModel userModel = LocalUserModelManager.getInstance().getCachedUserModel();
        // With no cached user, nothing is sent and the listener is never called.
        if (userModel != null) {
            String url = AppConstants.getPersonalInfoHost() + "?xxid=" + userModel.getTvmid();
            StringRequest request = new StringRequest(1, url, listener);
            request.addPostParameter("tvmid", userModel.getTvmid())
                    .addPostParameter("token", userModel.getToken());
            request.execute();
        }

    }

    /**
     * 请求再次验证应用token
     *
     * @param context context
     */
    public void requestVerifyToken(Context context) {
        // The cached model is read three times here and again in the callback, so a user model
        // must be cached before calling.
        String url = AppConstants.getVerifyTokenUrl() + "?tvmid" +
                "=" + LocalUserModelManager.getInstance().getCachedUserModel().getTvmid() +
                "&token=" + LocalUserModelManager.getInstance().getCachedUserModel().getToken();
        StringRequest request = new StringRequest(0, url, new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The new token is read as a string under "data"; a missing key throws
                        // JSONException, which is caught below and leaves the old token in place.
                        String token = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(token)) {
                            // Only a non-empty token replaces the cached one. The background flag
                            // is then cleared, and the time is stamped with System.nanoTime, a
                            // monotonic clock rather than wall-clock time.
                            LocalUserModelManager.getInstance().getCachedUserModel().setToken(token);
                            AppUtils.setBackgroundFlag(context, false);
                            SharedPreferencesUtil.setAppBackToLauncherLastTime(context, System.nanoTime());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpError error) {
            }
        });
        request.execute();
    }

    /**
     * app版本检测
     *
     * @param context
     * @param version
     * @param listener
     */
    public static void versionCheck(Context context, String version, StringRequesetListener listener) {
        // Stays empty when the package manager or the package's meta-data cannot be read.
        String umengChannel = "";
        PackageManager pManager = context.getPackageManager();
        if (pManager != null) {
            ApplicationInfo appInfo = null;
            try {
                // GET_META_DATA is required, or metaData would not be filled in.
                appInfo = pManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The version and channel are appended as query parameters.
        String url = AppConstants.getVersionUpUrl() + "?version=" + version + "&os=android&channel=" + umengChannel;
        StringRequest request = new StringRequest(0, url, listener);
        request.execute();
    }
}
