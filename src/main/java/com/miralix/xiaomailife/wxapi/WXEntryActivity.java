/*
 * Receives WeChat SDK callbacks for the app. onCreate builds an IWXAPI and passes it the launching
 * intent, and that call is what routes the result to onReq or onResp on this same instance. onResp
 * forwards authorization results to the static listener held in AuthConfig, so whichever screen
 * set that listener gets the answer even though it is not this activity. The two message hooks
 * inherited from the ShareSDK handler react to content WeChat sends into the app: one starts the
 * app's launcher entry, the other shows the attached extra info.
 */
package com.miralix.xiaomailife.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.miralix.baselibs.commonui.utils.AuthConfig;
import com.miralix.xiaomailife.R;

/**
 * 微信sdk相关回调
 */

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;

    /**
     * If creation or intent handling throws, the trace is printed and the activity finishes
     * instead of staying open with no callback left to close it.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            //如果没回调onResp，八成是这句没有写
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only SendAuth responses reach the shared auth listener; every response closes the
        // activity.
        switch (resp.errCode) {
            // On success the auth code and the state string are passed on unchanged, with 0 as the
            // first argument.
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    String state = ((SendAuth.Resp) resp).state;
                    if (AuthConfig.mAuthListener != null) {
                        AuthConfig.mAuthListener.onSendSuccess(0,code,state);
                    }
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://取消
                if (resp instanceof SendAuth.Resp) {
                    if (AuthConfig.mAuthListener != null) {
                        AuthConfig.mAuthListener.onCancel();
                    }
                }
                finish();
                break;
            // A denial reports the SDK's own denial code, turned into text, with a fixed message.
            case BaseResp.ErrCode.ERR_AUTH_DENIED://授权失败
                if (resp instanceof SendAuth.Resp) {
                    if (AuthConfig.mAuthListener != null) {
                        AuthConfig.mAuthListener.onError(String.valueOf(BaseResp.ErrCode.ERR_AUTH_DENIED),"授权失败");
                    }
                }
                finish();
                break;
            // Every other result code is reported as error "404" with the localized unknown-error
            // string.
            default:
                if (resp instanceof SendAuth.Resp) {
                    if (AuthConfig.mAuthListener != null) {
                        AuthConfig.mAuthListener.onError("404",getString(R.string.wechat_errcode_unknown));
                    }
                }
                finish();
                break;
        }
    }

    // 微信启动我们自己的activity
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // A null message is ignored; otherwise the launcher intent of this app's own package is
        // started, which brings the user into the app.
        if (wxMediaMessage != null) {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
            startActivity(intent);
        }
    }

    // 用户在微信进入我们app时候
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // Only app-extend objects are handled; their extInfo text is shown briefly, and any other
        // media type is ignored.
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null) {
            if (wxMediaMessage.mediaObject instanceof WXAppExtendObject) {
                WXAppExtendObject appExtendObject = (WXAppExtendObject) wxMediaMessage.mediaObject;
                Toast.makeText(this, appExtendObject.extInfo, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
