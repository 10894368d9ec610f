/*
 * Issues the login screen's network requests and reports back through its view. getVerifyCode
 * posts the phone, the device id and a sign, then hands the raw reply body to refreshVerifyCode.
 * loginByMobile sends phone and code as type "tel" through the user request manager.
 * loginByWechatAuth stores the caller's listener and bind details in the presenter's single
 * LoginAuthListener and starts WeChat authorization. When that yields an auth code, the listener
 * calls bindMobileOrWechat if a bind type was stored, or loginByWechatCode otherwise, and both
 * deliver to the stored listener.
 */
package com.miralix.loginlibs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miralix.baselibs.commonui.utils.AuthListener;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.manager.UserRequestManager;
import com.miralix.baselibs.model.LoginInfoBean;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.ModelRequest;
import com.miralix.baselibs.oknetwork.request.ModelRequestListener;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.request.StringRequest;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.EncryptUtil;
import com.miralix.baselibs.utils.ToastUtils;
import com.miralix.statistics.wrapper.XmLoginAgentWrapper;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginContract.ILoginView> {

    /**
     * Created once per presenter, so each loginByWechatAuth call overwrites the stored listener
     * and bind details; it refers back to this presenter only weakly.
     */
    private LoginAuthListener authListener = new LoginAuthListener(LoginPresenter.this);

    //发送短信、刷新验证码
    public void getVerifyCode(Context context, String mobileNumber) {
        String url = AppConstants.getVerifyCodeUrl();
        // The listener forwards the outcome without parsing it; checking the status is left to the
        // view.
        final StringRequest stringRequest = new StringRequest(1, url, new StringRequesetListener() {
            @Override
            public void onResponse(String result) {
                gh().refreshVerifyCode(true,result);
            }

            @Override
            public void onFailure(HttpError httpError) {
                gh().refreshVerifyCode(false,"");
            }
        });
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tel", mobileNumber);
            jsonObject.put("macaddress", AppUtils.getDeviceId(context, true));
            // The sign is built from the same device id and phone number sent alongside it, so the
            // two must match what is signed.
            jsonObject.put("sign", AppUtils.md5Sign(AppUtils.getDeviceId(context, true), mobileNumber));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stringRequest.setJsonStr(jsonObject.toString());//放入参数
        stringRequest.execute();
    }

    /**
     * 手机号验证码登入
     * @param context 当前的上下文
     * @param phoneNumber 登入的电话号码
     * @param verifyCode 登入的验证码
     * @param listener 请求的回调
     */
    public void loginByMobile(Context context, String phoneNumber, String verifyCode,ModelRequestListener<LoginInfoBean> listener) {
        // The click is recorded for statistics before validation, so an empty-input attempt is
        // counted too. An empty phone or code only shows a toast and sends nothing; the activity
        // checks both before calling.
        try {
            XmLoginAgentWrapper.onLoginBtnClickByMobile(context);
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showToast(context, "请输入手机号");
            } else if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showToast(context, "请输入验证码");
            } else {
                //从网络拿到数据并且显示
                UserRequestManager.getInstance().loginMobileOrWechat(phoneNumber, verifyCode, AppUtils.getDeviceId(context,true), "tel", listener);

            }
        } catch (Exception e) {
            // Any exception thrown while starting the request hides the loading dialog, since no
            // callback will follow.
            e.printStackTrace();
            gh().hideLoading();
        }
    }
    /**
     * 微信登入的逻辑
     * @param context 当前的上下文
     * @param phoneNumber 登入的电话号码
     * @param listener 请求的回调
     */
    public void loginByWechatAuth(Context context,String phoneNumber,String bindType,String tvmid,ModelRequestListener<LoginInfoBean> listener){
        // The text is set before the dialog is shown, so it never flashes an older message.
        gh().setLoadingText("正在授权...");
        gh().showLoading();
        XmLoginAgentWrapper.onLoginBtnClickByWeixin(context);
        // All five fields are stored before authWeiXin runs, because onSendSuccess reads them when
        // authorization returns.
        authListener.setListener(listener);
        authListener.setmPhoneNumber(phoneNumber);
        authListener.setmBindType(bindType);
        authListener.setmTvmId(tvmid);
        authListener.setmContext(context);
        UserRequestManager.getInstance().authWeiXin(context, authListener, "xiaomai_life_wx_login");
    }



    /**
     * 微信授权登入
     * @param code 微信授权获取到的code
     * @param listener 数据请求的回调
     */
    private void loginByWechatCode(String code,ModelRequestListener<LoginInfoBean> listener) {
        // Reuses the mobile login call with an empty phone, the auth code in the code slot and
        // type "wx"; the device id comes from the presenter's own context.
        UserRequestManager.getInstance().loginMobileOrWechat("", code, AppUtils.getDeviceId(getContext(),true), "wx", listener);
    }


    /**
     * 绑定手机号或微信
     * @param context 当前的上下文
     * @param uid 用户的手机号，为空时不传
     * @param loginType 绑定的类型
     * @param authCode 微信返回的授权码
     * @param tvmid 用户的tvmid
     * @param listener 数据请求的回调
     */
    public void bindMobileOrWechat(Context context, String uid, String loginType, String authCode,
                                   String tvmid, ModelRequestListener<LoginInfoBean> listener) {
        // uid is sent only when non-empty. The sign covers authCode, device id and tvmid, so all
        // three must match the body.
        String url = AppConstants.getBindUrl();
        ModelRequest<LoginInfoBean> modelRequest = new ModelRequest<>(
                1,
                url,
                listener);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", loginType);
            jsonObject.put("macaddress", AppUtils.getDeviceId(context,true));
            jsonObject.put("authCode", authCode);
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("uid", uid);
            }
            jsonObject.put("tvmid", tvmid);
            EncryptUtil encryptUtil = new EncryptUtil("YOUR_ENCRYPT_UTIL_KEY");
            jsonObject.put("sign", encryptUtil.encryptSign(authCode, AppUtils.getDeviceId(context,true), tvmid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Connect, read and write timeouts are each 10000 ms for this request.
        modelRequest.setJsonStr(jsonObject.toString()).setConnectionTimeOut(10000).
                setReadDataTimeOut(10000).setWriteDataTimeOut(10000);
        modelRequest.setUseDefaultClient(false);
        modelRequest.setRetry(false);
        modelRequest.execute();
    }

    /**
     * 发送登入成功的广播
     * @param context 当前上下文
     * @param action 广播的action
     * @param type 广播所携带的数据
     */
    public void sendBroadcast(Context context, String action, String type) {
        // Any exception from building or sending the intent is only printed, so a failed send
        // stays silent.
        try {
            Intent bindIntent = new Intent(action);
            bindIntent.putExtra("type", type);
            context.sendBroadcast(bindIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Being static with a WeakReference, it keeps no strong hold on the presenter; every callback
     * first checks that the presenter is still reachable.
     */
    public static class LoginAuthListener implements AuthListener {

        private Context mContext;
        private ModelRequestListener<LoginInfoBean> listener;

        private String phoneNumber;
        private String tvmId;
        private String bindType;

        public void setmContext(Context mContext) {
            this.mContext = mContext;
        }

        public void setmPhoneNumber(String mPhoneNumber) {
            this.phoneNumber = mPhoneNumber;
        }

        public void setmBindType(String mBindType) {
            this.bindType = mBindType;
        }

        public void setmTvmId(String mTvmId) {
            this.tvmId = mTvmId;
        }

        private WeakReference<LoginPresenter> presenterRef;

        public LoginAuthListener(LoginPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        public void setListener(ModelRequestListener<LoginInfoBean> listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String code, String message, String level) {

        }

        @Override
        public void onError(String code, String msg) {
            // Hides the loading dialog and then shows the authorization error text through the
            // view.
            if (presenterRef != null && presenterRef.get() != null) {
                final LoginPresenter presenter = presenterRef.get();
                if (null != presenter) {
                    presenter.gh().hideLoading();
                    final String message = msg;
                    presenter.gh().onWechatLoginFailed(message);
                }

            }
        }

        @Override
        public void onCancel() {
            // A cancelled authorization only hides the dialog; no message is shown.
            if (presenterRef != null && presenterRef.get() != null) {
                final LoginPresenter presenter = presenterRef.get();
                if (null != presenter) {
                    presenter.gh().hideLoading();
                }
            }
        }

        @Override
        public void onSendSuccess(int errCode, String authCode, String language) {
            // The login goes on only when errCode is 0 and an auth code is present; anything else
            // shows a generic retry message.
            if (null != presenterRef && null != presenterRef.get()) {
                final LoginPresenter presenter = presenterRef.get();
                if (errCode == 0 && !TextUtils.isEmpty(authCode)) {
                    if (null != presenter) {
                        presenter.gh().setLoadingText("正在登录...");
                        // A stored bind type picks the bind request. Calls from the activity
                        // always pass the next_bind value "wx", so they take this path rather than
                        // loginByWechatCode.
                        if (!TextUtils.isEmpty(bindType)) {
                            presenter.bindMobileOrWechat(mContext, phoneNumber, bindType, authCode, tvmId, listener);
                        } else {
                            presenter.loginByWechatCode(authCode, listener);
                        }
                    }
                } else {
                    if (null != presenter) {
                        presenter.gh().onWechatLoginFailed("授权失败，请重试");

                    }
                }
            }
        }
    }

}
