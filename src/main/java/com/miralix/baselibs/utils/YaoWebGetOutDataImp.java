/*
 * Connects the web view's native-call interface to app services: it reads login state, tokens and
 * device data from the cached user model, opens screens chosen by a JS tag, and runs payment,
 * account binding, signing, APK download, ad and sharing requests. Results go back to the page
 * through allExectorResult or updateProgress. Bind and unbind handlers change the shared cached
 * user model first, then save it in a YaoTaskManager task, and only after that broadcast to
 * another module and answer the page, so the stored copy and listeners see the new value before
 * the page continues. Download progress and completion come from an okdownload listener that
 * reports a percentage and then a checksum result. Most methods check for a null or finishing
 * activity and catch exceptions, so a failure is logged instead of reaching the web view.
 */
package com.miralix.baselibs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.belnelor.fusedpay.entity.FusedPayRequest;
import com.belnelor.fusedpay.sdk.FusedPayApiFactory;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.miralix.baselibs.activity.CommodityDetailActivity;
import com.miralix.baselibs.activity.SearchDetailActivity;
import com.miralix.baselibs.activity.SearchHomeActivity;
import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.commonui.activity.AliTradeActivity;
import com.miralix.baselibs.commonui.activity.AliTradeOrderListActivty;
import com.miralix.baselibs.commonui.activity.HtmlActivity;
import com.miralix.baselibs.commonui.activity.ImagePagerActivity;
import com.miralix.baselibs.commonui.bean.CloseH5Bean;
import com.miralix.baselibs.commonui.event.NewsEditEvent;
import com.miralix.baselibs.commonui.utils.AuthListener;
import com.miralix.baselibs.manager.DownloadManager;
import com.miralix.baselibs.manager.EventBusManager;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.manager.TokenManager;
import com.miralix.baselibs.manager.UserRequestManager;
import com.miralix.baselibs.manager.YaoTaskExecutor;
import com.miralix.baselibs.manager.YaoTaskManager;
import com.miralix.baselibs.model.LoginInfoBean;
import com.miralix.baselibs.oknetwork.GlobalInit;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.tvmshare.manager.ShareSDKManager;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.bean.AppDownloadBean;
import com.miralix.yaoweblibrary.bean.CheckAppInstallBean;
import com.miralix.yaoweblibrary.event.ShowAdEvent;
import com.yitongapp.ytadunionlibrary.Nets.onChaListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own apart from TAG; everything it reads or changes lives in singletons
 * such as LocalUserModelManager, TokenManager, YaoTaskManager and BaseApplicationLike.mYtApi.
 */
public class YaoWebGetOutDataImp implements YaoWebGetOutData {

    /**
     * Public and per-instance, and used as the log tag for every LogUtil call in this class,
     * including the ones inside anonymous callbacks.
     */
    public String TAG = YaoWebGetOutDataImp.class.getSimpleName();

    @Override
    public String getSendH5ModelJson() {
        // The page receives the logged-in user's info as the JSON string that AppUtils builds, so
        // its shape is decided there and not here.
        return AppUtils.getLoginUserInfoToJson();
    }

    @Override
    public String getVersion() {
        return GlobalInit.VERSION_NAME;
    }

    @Override
    public int getBadge(String requestId) {
        int retVal = 0;
        try {
            LogUtil.i(TAG, "getBadge type : " + requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    @Override
    public double getLongitude() {
        double longitude = 0;
        if (LocalUserModelManager.getInstance().isLogin()) {
        }
        return longitude;
    }

    @Override
    public double getLatitude() {
        double latitude = 0;
        if (LocalUserModelManager.getInstance().isLogin()) {
        }
        return latitude;
    }

    @Override
    public void sendMessage(String msg, CallBackFunction callBackFunction) {
        LogUtil.i(TAG, "data:" + msg);
    }

    @Override
    public void showAd(String pagetag, ShowAdEvent showAdEvent) {
    }

    @Override
    public String getTvmid() {
        // Starts as an empty string, so the page gets "" rather than null when there is no manager
        // instance, no cached model, or no login.
        String tvmid = "";
        if (LocalUserModelManager.getInstance() != null) {
            if (LocalUserModelManager.getInstance().getCachedUserModel() != null) {
                // tvmid is exposed only while logged in, whereas getToken below returns the cached
                // token without checking the login state.
                if (LocalUserModelManager.getInstance().isLogin()) {
                    tvmid = LocalUserModelManager.getInstance().getCachedUserModel().getTvmid();
                }
            }
        }
        return tvmid;
    }

    @Override
    public String getToken() {
        // Returns the cached model's token whether or not isLogin is true; when no cached model
        // exists the result stays "".
        String token = "";
        if (LocalUserModelManager.getInstance() != null) {
            if (LocalUserModelManager.getInstance().getCachedUserModel() != null) {
                token = LocalUserModelManager.getInstance().getCachedUserModel().getToken();
            }
        }
        return token;
    }

    @Override
    public String getPackageName() {
        return GlobalInit.PACKAGE_NAME;
    }


    @Override
    public String getDeviceId(Context context) {
        // Unlike tvmid and token, which default to "", the device id stays null when no context is
        // given.
        String deviceId = null;
        if (context != null) {
            deviceId = AppUtils.getDeviceId(context, false);
        }
        return deviceId;
    }

    @Override
    public void invokeFusedPaySDK(Activity activity, String platform, String mpayInfo, String merchantId, String icBiz) {
        //sdk debug模式仅在debug包开启
        com.belnelor.fusedpay.utils.LogUtil.isDebug = AppUtils.isAppDebug();
        // Logs each page-supplied field through the payment library's own LogUtil, which follows
        // the debug flag set just above.
        com.belnelor.fusedpay.utils.LogUtil.i("platform ?:" + platform);
        com.belnelor.fusedpay.utils.LogUtil.i("mpayInfo ?:" + mpayInfo);
        com.belnelor.fusedpay.utils.LogUtil.i("merchantId ?:" + merchantId);
        com.belnelor.fusedpay.utils.LogUtil.i("icBiz ?:" + icBiz);
        // Copies the four strings from the page into the request unchanged; icBiz is stored
        // through setIdBiz.
        FusedPayRequest fusedPayRequest = new FusedPayRequest();
        fusedPayRequest.setPlatform(platform);
        fusedPayRequest.setMpayInfo(mpayInfo);
        fusedPayRequest.setMerchantId(merchantId);
        fusedPayRequest.setIdBiz(icBiz);
        // The callback scheme id is the fully qualified HtmlActivity class name written as a plain
        // string, so renaming or moving that activity does not update this value.
        fusedPayRequest.setCallbackSchemeId("com.miralix.baselibs.commonui.activity.HtmlActivity");
        //创建IFusedPayApi并调用支付
        FusedPayApiFactory.createPayApi(activity).pay(fusedPayRequest);
    }

    @Override
    public void WechatAuthorize(final YaoWebView webView, final String callbackId, final String reqType, final String tag) {
        // Requests an auth code using the application context and a fixed tag string; only
        // onSendSuccess answers the page, while the error, success and cancel callbacks are empty,
        // so the page gets no reply on those paths.
        UserRequestManager.getInstance().authWeiXin(BaseApplicationLike.getInstance(), new AuthListener() {
            @Override
            public void onSendSuccess(int i, String code, String s1) {
                try {
                    // An empty code or a null web view skips the reply; otherwise the page
                    // receives {"wxcode": code} under the tags it sent.
                    if (!TextUtils.isEmpty(code) && webView != null) {
                        JSONObject obj = new JSONObject();
                        obj.put("wxcode", code);
                        webView.allExectorResult(reqType, callbackId, tag, obj.toString());
                    }
                } catch (Exception e) {
                    // A JSON or bridge failure is only logged, so the page gets no reply in that
                    // case either.
                    LogUtil.i(TAG, "onReturnWxCode :" + e.toString());
                }
            }

            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onSuccess(String s, String s1, String s2) {

            }

            @Override
            public void onCancel() {

            }
        }, "xiaomai_life_wx_bind");
    }

    @Override
    public void bindSuccess(final YaoWebView webView, final String callbackId, final String reqType, final String tag,
                            int type, String phone, final String openId) {
        LogUtil.i(TAG, "unbind_type :" + type);
        LogUtil.i(TAG, "bindData :" + openId);
        LogUtil.i(TAG, "telNum :" + phone);
        // Type 1 stores the new openId on the cached model, starts a background profile refresh,
        // then saves the model and answers the page; the refresh and the save task run
        // independently of each other.
        if (type == 1) {
            // Assumes a cached user model exists; unlike getToken, no null check is made before
            // calling setOpenid.
            LocalUserModelManager.getInstance().getCachedUserModel().setOpenid(openId);
            refreshUserInfo();
            YaoTaskManager.getInstance().addTask(new YaoTaskExecutor<Void>() {
                @Override
                public Void exec() throws Exception {
                    // exec writes the whole cached model to the database; onMainSuccess runs only
                    // after that write succeeds, so the broadcast and the page reply follow the
                    // save.
                    UserModelDBTool.saveOrUpdateUserModel(LocalUserModelManager.getInstance().getCachedUserModel());
                    return null;
                }

                @Override
                public void onMainSuccess(Void result) {
                    try {
                        LogUtil.i(TAG, "onMainSuccess");
                        //H5点击绑定需要主动发送广播获取最新用户信息
                        YaoWebGetOutDataImp.this.sendBroadcastToPackage((Activity)webView.getSoftActivity().get(),"com.miralix.personallibs",14);
                        JSONObject obj = new JSONObject();
                        // State 0 is the only value this reply ever sends; save failures never
                        // reach onMainSuccess, so the page receives nothing in that case.
                        obj.put("state", 0);
                        if (webView != null) {
                            webView.allExectorResult(reqType, callbackId, tag, obj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (type == 2&&!TextUtils.isEmpty(phone)) {
            LocalUserModelManager.getInstance().getCachedUserModel().setMobile_number(phone);
            // Broadcast type 13 is used for the phone binding, matching the phone case in
            // unBindSuccess.
            notifyBindState(webView,reqType, callbackId,tag,13);

        }
    }
    /**
     * Uses pkgName as the intent action and puts the int under the "type" extra; a null activity
     * sends nothing, and an exception from sendBroadcast is only printed.
     */
    private void sendBroadcastToPackage(Activity activity, String pkgName, int type){
        try {
            if (activity != null) {
                Intent intent=new Intent(pkgName);
                intent.putExtra("type",type);
                activity.sendBroadcast(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fetches the user's profile from the server, merges it into the cached model field by field,
     * and saves the model only when at least one field actually changed.
     */
    private void refreshUserInfo() {
        try {
            LogUtil.i(TAG, "getUserInfo");
            UserRequestManager.getInstance().updataPersonalInfo(new StringRequesetListener() {
                @Override
                public void onResponse(String jsonstr) {
                    LogUtil.i(TAG, "getUserInfo response:" + jsonstr);
                    // An empty response, a body that parses to null, or a non-zero errcode is
                    // ignored, and onFailure is empty, so the cached model stays unchanged on
                    // every failure path.
                    if (!TextUtils.isEmpty(jsonstr)) {
                        LoginInfoBean bean = com.miralix.baselibs.oknetwork.utils.GsonUtils.fromJson(jsonstr, LoginInfoBean.class);
                        if (bean != null && bean.getErrcode() == 0) {
                            try {
                                // A missing data object throws here and is caught by the catch
                                // below, so the merge is skipped as a whole.
                                LoginInfoBean.LoginContentInfo contentInfo = bean.getData().getContentInfo();
                                boolean isUpdateUserModel = false;
                                if (contentInfo != null && LocalUserModelManager.getInstance().getCachedUserModel() != null) {
                                    // City, province, head image, nickname and openid all follow
                                    // this pattern: an empty server value never clears the local
                                    // one, so a server city of "" leaves a local city unchanged.
                                    if (!TextUtils.isEmpty(contentInfo.getCity())) {
                                        if (!contentInfo.getCity().equals(LocalUserModelManager.getInstance().getCachedUserModel().getCity())) {
                                            LocalUserModelManager.getInstance().getCachedUserModel().setCity(contentInfo.getCity());
                                            isUpdateUserModel = true;
                                        }
                                    }

                                    if (!TextUtils.isEmpty(contentInfo.getProvince())) {
                                        if (!contentInfo.getProvince().equals(LocalUserModelManager.getInstance().getCachedUserModel().getProvince())) {
                                            LocalUserModelManager.getInstance().getCachedUserModel().setProvince(contentInfo.getProvince());
                                            isUpdateUserModel = true;
                                        }
                                    }

                                    if (!TextUtils.isEmpty(contentInfo.getHeadimgurl())) {
                                        if (!contentInfo.getHeadimgurl().equals(LocalUserModelManager.getInstance().getCachedUserModel().getHeadimgurl())) {
                                            LocalUserModelManager.getInstance().getCachedUserModel().setHeadimgurl(contentInfo.getHeadimgurl());
                                            isUpdateUserModel = true;
                                        }
                                    }

                                    // Sex is compared as a value with no emptiness check, so any
                                    // difference from the server overwrites the local value.
                                    if (contentInfo.getSex() != LocalUserModelManager.getInstance().getCachedUserModel().getSex()) {
                                        LocalUserModelManager.getInstance().getCachedUserModel().setSex(contentInfo.getSex());
                                        isUpdateUserModel = true;
                                    }

                                    if (!TextUtils.isEmpty(contentInfo.getNickname())) {
                                        if (!contentInfo.getNickname().equals(LocalUserModelManager.getInstance().getCachedUserModel().getNickname())) {
                                            LocalUserModelManager.getInstance().getCachedUserModel().setNickname(contentInfo.getNickname());
                                            isUpdateUserModel = true;
                                        }
                                    }

                                    if (!TextUtils.isEmpty(contentInfo.getOpenid())) {
                                        if (!contentInfo.getOpenid().equals(LocalUserModelManager.getInstance().getCachedUserModel().getOpenid())) {
                                            LocalUserModelManager.getInstance().getCachedUserModel().setOpenid(contentInfo.getOpenid());
                                            isUpdateUserModel = true;
                                        }
                                    }

                                    // Unionid uses TextUtils.equals with no empty check, so a null
                                    // or empty server value replaces a non-empty local one; for
                                    // example, a local "abc" against a server "" becomes "".
                                    if (!TextUtils.equals(contentInfo.getUnionid(), LocalUserModelManager.getInstance().getCachedUserModel().getUnionid())) {
                                        LocalUserModelManager.getInstance().getCachedUserModel().setUnionid(contentInfo.getUnionid());
                                        isUpdateUserModel = true;
                                    }

                                    // The save task has no onMainSuccess override, so nothing is
                                    // reported back once the refreshed model is written.
                                    if (isUpdateUserModel) {
                                        YaoTaskManager.getInstance().addTask(new YaoTaskExecutor<Void>() {
                                            @Override
                                            public Void exec() throws Exception {
                                                UserModelDBTool.saveOrUpdateUserModel(LocalUserModelManager.getInstance().getCachedUserModel());
                                                return null;
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpError error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unBindSuccess(final YaoWebView yaoWebView, final String jsTag, final String reqTag, final String respTag, int type) {
        LogUtil.i(TAG, "unBindSuccess :" + type);
        // Type 1 clears the unionid and broadcasts type 14; type 2 clears the mobile number and
        // broadcasts 13; any other type does nothing and sends no reply.
        if (type == 1) {
            LocalUserModelManager.getInstance().getCachedUserModel().setUnionid("");
            notifyBindState(yaoWebView,reqTag,jsTag,    respTag,14);
        } else if (type == 2) {
            LocalUserModelManager.getInstance().getCachedUserModel().setMobile_number("");
            notifyBindState(yaoWebView,reqTag,jsTag,respTag,13);
        }
    }

    /**
     * Shared by the phone bind and by both unbind paths: it saves the current cached model in the
     * background and, once the save succeeds, broadcasts bindstate to the personal module and
     * answers the page with state 0.
     */
    private void notifyBindState(final YaoWebView yaoWebView, final String jsTag, final String reqTag, final String respTag,final int bindstate) {
        YaoTaskManager.getInstance().addTask(new YaoTaskExecutor<Void>() {
            @Override
            public Void exec() throws Exception {
                UserModelDBTool.saveOrUpdateUserModel(LocalUserModelManager.getInstance().getCachedUserModel());
                return null;
            }

            @Override
            public void onMainSuccess(Void result) {
                try {
                    LogUtil.i(TAG, "bindstate :" + bindstate);
                    YaoWebGetOutDataImp.this.sendBroadcastToPackage((Activity)yaoWebView.getSoftActivity().get(),"com.miralix.personallibs",bindstate);
                    JSONObject obj = new JSONObject();
                    obj.put("state", 0);
                    if (yaoWebView != null) {
                        // The three tag strings are forwarded to allExectorResult in the order
                        // this method received them.
                        yaoWebView.allExectorResult(jsTag, reqTag, respTag, obj.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void startActivity(Activity activity, String jsTag, int type, String... para) {
        try {
            // Must return before the switch, because a switch on a null String throws
            // NullPointerException.
            if (activity == null || activity.isFinishing() || TextUtils.isEmpty(jsTag)) {
                return;
            }
            //add jump type  跳转页面枚举
            int openActType = -1;
            switch (jsTag) {
                case "chat_tofriend":
                    openActType = 1;
                    break;
                case "clean_badge":
                    openActType = 2;
                    break;
                case "open_groupdetail_page":
                    openActType = 3;
                    break;
                case "open_applygroup_page":
                    openActType = 0;
                    break;
                case "open_meitihao_page":
                    openActType = 4;
                    break;
                case "invite_newfriends":
                    openActType = 5;
                    break;
                case "open_login":
                    openActType = 6;
                    break;
                case "open_jd_url":
                    openActType = 7;
                    break;
                case "open_tb_tmall_url":
                    openActType = 8;
                    break;
                case "send_pk_msg":
                    openActType = 9;
                    break;
                case "open_url":
                    openActType = 10;
                    break;
                case "open_mall_url":
                    openActType = 11;
                    break;
                case "call_native_module":
                    openActType = 12;
                    break;
                case "open_xmlife_product_detail":
                    openActType = 13;
                    break;
                case "open_search":
                    openActType = 14;
                    break;
            }
            switch (openActType) {
                case 1://私聊
                case 2:
                case 0:
                    if (para != null && para.length > 0) {
                        CloseH5Bean closeH5Bean = new Gson().fromJson(para[0], CloseH5Bean.class);
                        if (closeH5Bean != null && closeH5Bean.data != null) {
                            String chatId = closeH5Bean.data.type;
                        }
                    }
                    break;
                case 6://打开登陆界面
                    // Opens the login screen through the ARouter path without passing any extras.
                    ARouter.getInstance().build("/login/loginActivity").navigation();
                    break;
                case 7://打开商城页面（京东)
                    if (para != null && para.length > 0) {

                    }
                    break;
                case 8://打开商城页面(阿里)
                    // Needs at least four parameters, in this order: the URL, cookies, a jump type
                    // and an order value; fewer than four does nothing.
                    if (para != null && para.length > 3) {
                        String taoke_url = para[0];
                        String cookies = para[1];
                        String jumpType = para[2];
                        String ordre = para[3];
                        AliTradeActivity.launchActivity(activity, taoke_url, cookies, jumpType, ordre);
                    }
                    break;
                case 10:
                    // With more than two parameters, the caller's type argument is used and
                    // para[1] is passed as a string; with fewer, para[1] must be a number, e.g.
                    // [url, "1"] opens the page with 1, while a non-numeric value throws
                    // NumberFormatException, which the outer catch swallows.
                    if (null != para) {
                        if (para.length > 2) {
                            HtmlActivity.launchActivity(activity, HtmlActivity.TYPE_NORMAL, "", para[0], type, para[1]);
                        } else {
                            HtmlActivity.launchActivity(activity, HtmlActivity.TYPE_NORMAL, "", para[0], Integer.valueOf(para[1]));
                        }
                    }
                    break;
                case 11://打开商城页面
                    if (para != null && para.length > 0) {
                        // Passes the caller's type first, then para[0] to para[2], with a trailing
                        // 0 as the last argument.
                        HtmlActivity.launchActivity(activity, type, para[0], para[1], para[2],0);
                    }
                    break;
                case 12://其他模块唤起
                    // The caller's type becomes the dispatch target and para[0] the uid; see
                    // dispatchNativeModule for the targets it handles.
                    dispatchNativeModule(activity, type, para[0]);
                    break;
                case 13://小麦生活货品详情唤起
                    // Needs more than two parameters, but only para[1] is passed on, as the second
                    // launch argument.
                    if (para.length > 2) {
                        CommodityDetailActivity.launchActivity(activity, "", para[1]);
                    }
                    break;
                case 14:
                    if (para != null && para.length > 0) {
                        // para[0] selects the screen ("home" or "detail") and para[1] supplies the
                        // keywords; any other opentype does nothing.
                        String opentype = para[0];
                        String keyWords = para[1];
                        if (LocalUserModelManager.getInstance().isLogin()) {
                            if (opentype.equals("home")) {
                                SearchHomeActivity.launchActivity(activity, keyWords);
                            } else if (opentype.equals("detail")) {
                                SearchDetailActivity.launchActivity(activity, keyWords);
                            }
                        } else {
                            // A user who is not logged in is sent to the login screen instead of
                            // search, and the search request is not kept for later.
                            ARouter.getInstance().build("/login/loginActivity").navigation();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown by parsing, array indexing or launching is swallowed here, so
            // the page gets no sign of failure.
            e.printStackTrace();
        }
    }

    @Override
    public void startPreviewImageActivity(Activity activity, int position, ArrayList<String> imgUrlList) {
        ImagePagerActivity.launchActivity(activity, position, imgUrlList);
    }

    @Override
    public void startAliOrderListActivity(Activity activity, String params, CallBackFunction callBack) {
        // Empty params return without launching and without calling callBack; the order list and
        // favorite list differ only in the mode string they pass.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        AliTradeOrderListActivty.launchActivity(activity, params, callBack, "order");
    }

    @Override
    public void startAliFavoriteListActivity(Activity activity, String params, CallBackFunction callBack) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        AliTradeOrderListActivty.launchActivity(activity, params, callBack, "favorite");
    }

    @Override
    public void getSign(final YaoWebView yaoWebView, ArrayList<String> params, final String reqTag, final String respTag, final String jsTag) {
        try {
            // TokenManager builds the signature from the ordered params list; the reply is
            // {"value": sign}, and the tags are passed in respTag, reqTag, jsTag order.
            String sign = TokenManager.getInstance().getSign(params);
            if (yaoWebView != null) {
                JSONObject obj = new JSONObject();
                obj.put("value", sign);
                yaoWebView.allExectorResult(respTag, reqTag, jsTag, obj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void decodeToken(final YaoWebView yaoWebView, String token, final String reqTag, final String respTag, final String jsTag) {
        try {
            // Same reply shape as getSign: the decoded token goes under "value", and any exception
            // from decoding means the page gets no reply.
            String decodeToken = TokenManager.getInstance().decodeToken(token);
            if (yaoWebView != null) {
                JSONObject obj = new JSONObject();
                obj.put("value", decodeToken);
                yaoWebView.allExectorResult(respTag, reqTag, jsTag, obj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStimulateAd(Activity activity, YaoWebView yaoWebView, String reqTag, String respTag, String jsTag) {
    }

    @Override
    public void showCircleView(Activity activity, int viewId, boolean isShow) {
        try {
            LogUtil.i(TAG, "showCircleView");
            if (activity != null && !activity.isFinishing()) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCircleViewState(Activity activity, int viewId, int state, String colour) {
        try {
            LogUtil.i(TAG, "showCircleView");
            if (activity != null && !activity.isFinishing()) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNewsColumEditState() {
        // Posts an empty NewsEditEvent on the shared event bus; the actual edit-state change
        // happens in whatever subscribes to it.
        EventBusManager.getInstance().post(new NewsEditEvent());
    }

    @Override
    public void checkNotification(Activity activity) {
        try {
            if (activity != null && activity != null && !activity.isFinishing()) {
                // Opens the system notification settings through NotificationsUtils when the
                // activity is still usable.
                NotificationsUtils.startNotification(activity);
            }
        } catch (Exception e) {
            // On any exception, the shared preference that marks notification checking as
            // supported is set to false.
            SharedPreferencesUtil.setSupportCheckNotifacation(activity, false);
        }
    }

    @Override
    public void logOutApp(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // Clears the session first, then opens login, then broadcasts "logout" to the home
                // module's action so it can react.
                AppUtils.logout(activity.getApplicationContext(), true, false);
                ARouter.getInstance().build("/login/loginActivity").navigation();
                Intent intent = new Intent("com.miralix.mainlibs.home");
                intent.putExtra("type", "logout");
                activity.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAppDownload(final Activity activity, final YaoWebView yaoWebView, final AppDownloadBean appBean) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // appBean is dereferenced here before any null check; the file name comes from the
                // APK URL, and the directory is the app's root path.
                final String apkUrl = appBean.getApk_url();
                final String apkFileName = ADUtils.getAPKStorageName(apkUrl);
                final String dir = FileUtils.getRootPath(activity.getApplicationContext());
                DownloadManager.getInstance().downloadFile(activity.getApplicationContext(), apkUrl, dir, apkFileName, new DownloadListener() {
                    @Override
                    public void taskStart(@android.support.annotation.NonNull DownloadTask task) {
                        LogUtil.i(TAG, "taskStart");
                        // At task start, a non-empty up_url array initialises the shared mYtApi
                        // with this activity and reports those URLs once per download.
                        if (appBean != null &&
                                appBean.getUp_url() != null &&
                                appBean.getUp_url().length > 0) {
                            BaseApplicationLike.mYtApi.init(activity);
                            BaseApplicationLike.mYtApi.sgtYtReport(appBean.getUp_url());
                        }
                    }

                    @Override
                    public void connectTrialStart(@android.support.annotation.NonNull DownloadTask task, @android.support.annotation.NonNull Map<String, List<String>> requestHeaderFields) {
                        LogUtil.i(TAG, "connectTrialStart");
                    }

                    @Override
                    public void connectTrialEnd(@android.support.annotation.NonNull DownloadTask task, int responseCode, @android.support.annotation.NonNull Map<String, List<String>> responseHeaderFields) {
                        LogUtil.i(TAG, "connectTrialEnd");
                    }

                    @Override
                    public void downloadFromBeginning(@android.support.annotation.NonNull DownloadTask task, @android.support.annotation.NonNull BreakpointInfo info, @android.support.annotation.NonNull ResumeFailedCause cause) {
                        LogUtil.i(TAG, "downloadFromBeginning");
                    }

                    @Override
                    public void downloadFromBreakpoint(@android.support.annotation.NonNull DownloadTask task, @android.support.annotation.NonNull BreakpointInfo info) {
                        LogUtil.i(TAG, "downloadFromBreakpoint");
                    }

                    @Override
                    public void connectStart(@android.support.annotation.NonNull DownloadTask task, int blockIndex, @android.support.annotation.NonNull Map<String, List<String>> requestHeaderFields) {
                        LogUtil.i(TAG, "connectStart");
                    }

                    @Override
                    public void connectEnd(@android.support.annotation.NonNull DownloadTask task, int blockIndex, int responseCode, @android.support.annotation.NonNull Map<String, List<String>> responseHeaderFields) {
                        LogUtil.i(TAG, "connectEnd");
                    }

                    @Override
                    public void fetchStart(@android.support.annotation.NonNull DownloadTask task, int blockIndex, long contentLength) {
                        LogUtil.i(TAG, "fetchStart");
                    }

                    @Override
                    public void fetchProgress(@android.support.annotation.NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                        if (task != null) {
                            BreakpointInfo info = task.getInfo();
                            if (info != null) {
                                float totleLength = info.getTotalLength();
                                float currentLength = info.getTotalOffset();
                                // Percent of the total offset, e.g. 512 of 2048 bytes gives
                                // (int)(0.25 * 100) = 25; floats are used so the division does not
                                // truncate to 0 before the multiply.
                                int progress = (int) (currentLength / totleLength * 100);
                                LogUtil.i(TAG, "fetchProgress = " + progress);
                                LogUtil.i(TAG, "blockIndex = " + blockIndex);
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("package", appBean.getmPackage());
                                    obj.put("progress", progress);
                                    if (yaoWebView != null) {
                                        // Only 1 to 100 reaches the page, so 0% updates and
                                        // out-of-range values (such as those from a zero total
                                        // length) are dropped.
                                        if (progress > 0 && progress <= 100) {
                                            // Sends {"package", "progress"} along with appBean's
                                            // download_progress value and the bean itself.
                                            yaoWebView.updateProgress(obj.toString(), appBean.getDownload_progress(), appBean);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void fetchEnd(@android.support.annotation.NonNull DownloadTask task, int blockIndex, long contentLength) {
                        LogUtil.i(TAG, "fetchEnd ");
                        LogUtil.i(TAG, " fetchEnd blockIndex " + blockIndex);
                    }

                    @Override
                    public void taskEnd(@android.support.annotation.NonNull DownloadTask task, @android.support.annotation.NonNull EndCause cause, @android.support.annotation.Nullable Exception realCause) {
                        LogUtil.i(TAG, "taskEnd");
                        if (task != null) {
                            if (task != null && task.getInfo() != null) {
                                long currentLength = task.getInfo().getTotalOffset();
                                long totleLength = task.getInfo().getTotalLength();
                                // Only a complete download, where a non-zero total length equals
                                // the offset, is checked and reported; cancelled or failed tasks
                                // send nothing to the page.
                                if (totleLength > 0 && currentLength == totleLength) {
                                    LogUtil.i(TAG, "path = " + dir);
                                    // Compares the downloaded file's checksum with apk_md5; the
                                    // page receives check_status 1 on a match and 0 otherwise,
                                    // with the download_finish value.
                                    boolean isCheckSucced = ADUtils.checkAPKSecurity(appBean.getApk_md5(), new File(dir + apkFileName));
                                    LogUtil.i(TAG, "isCheckSuccess = " + isCheckSucced);
                                    JSONObject obj = new JSONObject();
                                    try {
                                        obj.put("package", appBean.getmPackage());
                                        if (isCheckSucced) {
                                            obj.put("check_status", 1);
                                        } else {
                                            obj.put("check_status", 0);
                                        }
                                        if (yaoWebView != null) {
                                            yaoWebView.updateProgress(obj.toString(), appBean.getDownload_finish(), appBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appOpen(Activity activity, YaoWebView yaoWebView, String aPackage) {
        // A null or finishing activity, or an empty package name, returns without doing anything;
        // otherwise ADUtils starts the installed app by its package name.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(aPackage)) {
            return;
        }
        ADUtils.doStartApp(activity.getApplicationContext(), aPackage);
    }

    @Override
    public void getYtCpdAd(final Activity activity, final YaoWebView yaoWebView, final String reqTag, final String respTag, final String jsTag, final int number) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Initialises the shared mYtApi with this activity and requests number ads with a second
        // argument of 10, then registers the listener on that same shared object.
        BaseApplicationLike.mYtApi.init(activity);
        BaseApplicationLike.mYtApi.getYtAdvertMode_2(number, 10);
        BaseApplicationLike.mYtApi.setonChaListener(new onChaListener() {
            @Override
            public void OnValue(String s) {
                LogUtil.i(TAG, "s = " + s);
                // The raw ad string is reformatted by ADUtils and trimmed before it is sent to the
                // page unchanged under the given tags.
                s = ADUtils.formatADInfo(activity.getApplicationContext(), s);
                LogUtil.i("Yt", "s = " + s);
                if (yaoWebView != null) {
                    yaoWebView.allExectorResult(respTag, reqTag, jsTag, s.trim());
                }
            }
        });
    }

    @Override
    public void getAppInstallStatus(Activity activity, YaoWebView yaoWebView, AppDownloadBean appBean) {

    }

    @Override
    public void checkAppInstall(Activity activity, YaoWebView yaoWebView, CheckAppInstallBean installBean, String reqTag, String respTag, String jsTag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        JSONObject info = new JSONObject();
        // Reports app_install_status 1 when the package is installed and 0 otherwise, using the
        // package name from installBean.
        boolean isInstall = AppUtils.checkAPKInstall(activity.getApplicationContext(), installBean.getPackageName());
        try {
            if (isInstall) {
                info.put("app_install_status", 1);
            } else {
                info.put("app_install_status", 0);
            }
            LogUtil.i(TAG,info.toString());
            if (yaoWebView != null) {
                yaoWebView.allExectorResult(respTag, reqTag, jsTag, info.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareWxMini(Activity activity, YaoWebView yaoWebView, String title, String description, String target, String thumbImgPath, String appNo, String appId, String h5Url, String reqTag, String respTag, String jsTag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Shares through ShareSDKManager with the application context; no result is sent back to
        // the page.
        ShareSDKManager.getInstance().shareWxMini(activity.getApplicationContext(), title, description, target, thumbImgPath,appNo,appId,h5Url);
    }

    /**
     * Target 1 broadcasts the lucky route to the home module; target 3 opens HtmlActivity with uid
     * where other callers pass the page URL, or broadcasts the news route when uid is empty; any
     * other target does nothing.
     */
    private void dispatchNativeModule(Activity activity, int target, String uid) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (target == 1) {
            Intent lauchIntent = new Intent("com.miralix.mainlibs.home");
            lauchIntent.putExtra("type", "/lucky/luckyFragment");
            activity.sendBroadcast(lauchIntent);
        } else if (target == 2) {
            //已废弃

        } else if (target == 3) {
            if (!TextUtils.isEmpty(uid)) {
                HtmlActivity.launchActivity(activity, HtmlActivity.TYPE_NORMAL, "", uid, 0);
            } else {
                Intent lauchIntent = new Intent("com.miralix.mainlibs.home");
                lauchIntent.putExtra("type", "/news/NewsFragment");
                activity.sendBroadcast(lauchIntent);
            }
        }
    }

    public boolean isLogin() {
        // The initial true is always overwritten: false when there is no manager instance,
        // otherwise the manager's own login state.
        boolean isLogin = true;
        if(LocalUserModelManager.getInstance() == null){
            isLogin = false;
        }else{
            isLogin = LocalUserModelManager.getInstance().isLogin();
        }
        return isLogin;
    }
}
