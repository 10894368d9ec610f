/*
 * Phone binding screen opened with a bind type and tvm id from its intent. The user enters a
 * number, requests a verification code and submits it, and LoginPresenter.bindMobileOrWechat
 * reports to loginListener. A successful code request starts a 60-second countdown on the send
 * button. A successful bind whose next_bind is "wx" chains into WeChat authorisation using the
 * same listener. Otherwise a status-1 reply saves the user model in a queued task, flags the
 * login, posts UserLoginEvent, broadcasts LoginBindSuccesss and finishes after 500 ms. Failed
 * requests and unexpected statuses go through retryLogin.
 */
package com.miralix.loginlibs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralix.baselibs.activity.BaseActivity;
import com.miralix.baselibs.manager.EventBusManager;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.manager.YaoTaskExecutor;
import com.miralix.baselibs.manager.YaoTaskManager;
import com.miralix.baselibs.model.LoginInfoBean;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.ModelRequestListener;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.baselibs.utils.ToastUtils;
import com.miralix.baselibs.utils.UserModelDBTool;
import com.miralix.baselibs.utils.WeakHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBindActivity extends BaseActivity implements WeakHandler.IHandler, LoginContract.ILoginView {

    private ImageView mBackView;

    private EditText passwordEdit;


    /**
     * At most one timer runs at a time; startVerifyCountdown cancels the previous timer before
     * creating a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * 60000 ms with a 1000 ms interval gives about 60 one-second ticks on the send button.
     */
    private long countdownMillis = 60000L;



    private WeakHandler handler = new WeakHandler(this);

    /**
     * bindType and tvmId come from the intent extras set by launchActivity. They are passed
     * unchanged to every bind call and every retry.
     */
    private String bindType;

    private String tvmId;

    private int retryCount;

    /**
     * Last submitted code, kept in a field so onFailure can resubmit the same value after the user
     * edits the field.
     */
    private String verifyCode;



    @Override
    protected Object getPresenterView() {
        return getLoginView();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createLoginPresenter();
    }

    /**
     * The extra keys here must match the ones initData reads, or both fields arrive null.
     */
    public static void launchActivity(Context from, String bind_type, String tvmid) {
        Intent intent = new Intent();
        intent.putExtra("bindType", bind_type);
        intent.putExtra("tvmId", tvmid);
        intent.setClass(from, LoginBindActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mBackView = (ImageView) findViewById(R.id.act_login_bind_back);
        mBackView.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.act_login_bind_phone_edt);
        passwordEdit = (EditText) findViewById(R.id.act_login_bind_password_edt);
        verifyTipView = (TextView) findViewById(R.id.act_login_bind_verify_tip);
        verifyTipView.setOnClickListener(this);
        loginButton = (ImageView) findViewById(R.id.act_login_bind_login_btn);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        bindType = intent.getStringExtra("bindType");
        tvmId = intent.getStringExtra("tvmId");
    }

    @Override
    protected void handleAppBroadcast(Intent intent) {

    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }

    protected LoginContract.ILoginView getLoginView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.act_login_bind_layout;
    }



    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.act_login_bind_back) {
            finish();
        } else if (i == R.id.act_login_bind_verify_tip) {
            // Stored in the mobile field rather than a local, because the WeChat chain in
            // loginListener reads it later.
            mobile = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showToast(this, getResources().getString(R.string.login_mobile_number_empty));
            } else {
                setDialogText("正在获取验证码...");
                showLoadingDialog();
                // Outside touch is disabled so the dialog stays up until the presenter's reply
                // dismisses it.
                setDialogCanceledOnTouchOutside(false);
                ((LoginPresenter) mPresenter).getVerifyCode(this, mobile);
            }
        } else if (i == R.id.act_login_bind_login_btn) {
            mobile = phoneEdit.getText().toString();
            // The number and code are captured at click time. Retries and the WeChat chain use
            // these values, not whatever is typed afterwards.
            verifyCode = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showToast(this, getResources().getString(R.string.login_mobile_number_empty));
            } else if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showToast(this, getResources().getString(R.string.login_mobile_verify_code_empty));
            } else {
                setDialogText("正在绑定...");
                showLoadingDialog();
                setDialogCanceledOnTouchOutside(false);
                ((LoginPresenter) mPresenter).bindMobileOrWechat(this, mobile, bindType, verifyCode, tvmId, loginListener);
            }
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void refreshVerifyCode(boolean result, String response) {
        // result false means the request itself failed, so a fixed message is shown. With result
        // true and a null response the dialog closes without any toast.
        if (result) {
            if (isDestroyed || isFinishing()){
                return;
            }
            try {
                // The dialog is dismissed before parsing, so a JSONException (non-JSON text or a
                // missing status or msg key) still leaves it closed.
                dismissLoadingDialog();
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 starts the countdown. Any other status shows the server's msg
                    // and leaves the button usable.
                    if (jsonObject.getInt("status") == 1) {
                        ToastUtils.showToast(LoginBindActivity.this, "验证码已发送！");
                        startVerifyCountdown(countdownMillis, 1000, verifyTipView);
                    } else {
                        ToastUtils.showToast(LoginBindActivity.this, jsonObject.getString("msg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            dismissLoadingDialog();
            ToastUtils.showToast(this, "网络似乎有问题");
        }
    }

    /**
     * sendView must be a TextView, since every callback casts it. The old timer is cancelled first
     * so that two timers never write to the same view.
     */
    private void startVerifyCountdown(long totalMillis, long intervalMillis, final View sendView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick (long millisUntilFinished) {
                if (millisUntilFinished > 0) {
                    // Integer division truncates; for example, 59400 ms left shows 59.
                    long seconds = millisUntilFinished / 1000;
                    ((TextView) sendView).setText("已发送(" + seconds +")");
                    ((TextView) sendView).setClickable(false);
                    ((TextView) sendView).setTextColor(getResources().getColor(R.color.login_getcode_text_press_color));
                    ((TextView) sendView).setBackgroundColor(getResources().getColor(R.color.login_getcode_bg_press_color));
                }
            }

            // Restores the button's text, clickability and text colour once the countdown reaches
            // zero.
            @Override
            public void onFinish () {
                ((TextView) sendView).setText("获取验证码");
                ((TextView) sendView).setClickable(true);
                ((TextView) sendView).setTextColor(getResources().getColor(R.color.login_getcode_text_normal_color));
            }
        };
        countDownTimer.start();
    }

    @Override
    public void refreshMobileLogin(LoginInfoBean loginInfoBean) {

    }

    @Override
    public void onWechatLoginFailed(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        setDialogCanceledOnTouchOutside(true);
        showLoadingDialog();
    }

    @Override
    public void setLoadingText(String loadingText) {
        setDialogText(loadingText);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Same order as in LoginActivity: logged-in flag, event, queued home broadcast, then finish
     * after 500 ms.
     */
    private void onLoginSucceeded () {
        SharedPreferencesUtil.setUserHasLogined(getApplicationContext(), true);
        EventBusManager.getInstance().post(new UserLoginEvent());
        notifyHomeLoginSuccess();
        finishDelayed();
    }

    private void notifyHomeLoginSuccess () {
        handler.post(new Runnable() {
            @Override
            public void run () {
                // Checked inside the runnable because it runs after this method returns.
                if (mPresenter != null) {
                    ((LoginPresenter) mPresenter).sendBroadcast(LoginBindActivity.this, "com.miralix.mainlibs.home",
                            "LoginBindSuccesss");
                }
            }
        });
    }

    private void finishDelayed () {
        handler.postDelayed(new Runnable() {
            @Override
            public void run () {
                finish();
            }
        }, 500);
    }





    /**
     * Last number read from the phone field by either button.
     */
    private String mobile;

    private ImageView loginButton;

    private TextView verifyTipView;

    private EditText phoneEdit;



    /**
     * At most three retries of the bind, delayed 500, 1000 and 1500 ms; the counter never resets,
     * so later failures in this screen go straight to the error.
     */
    private void retryLogin(final String verifyCode, final String mobile) {
        if (retryCount < 3) {
            // Each retry reuses loginListener, so another failure comes back through onFailure
            // into this method. The counter is what ends that loop.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((LoginPresenter) mPresenter).bindMobileOrWechat(LoginBindActivity.this, mobile, bindType, verifyCode, tvmId, loginListener);
                }
            }, 500 + retryCount * 500);
            // Incremented after the delay is computed, so the first retry uses 500 + 0 * 500 = 500
            // ms.
            retryCount++;
        } else {
            // Once retries are used up the dialog closes, but the screen stays open.
            showNetworkError();
        }
    }

    private void showNetworkError() {
        ToastUtils.showToast(this, "网络似乎有问题");
        dismissLoadingDialog();
    }





    ModelRequestListener<LoginInfoBean> loginListener = new ModelRequestListener<LoginInfoBean>() {
        @Override
        public void onResponse(LoginInfoBean bean) {
            if (isDestroyed || isFinishing()){
                return;
            }
            if (bean != null) {
                if (bean.getStatus() == 1) {
                    // For example, a status-1 reply with next_bind "wx" starts WeChat
                    // authorisation with the stored mobile and the reply's tvmid. It passes this
                    // listener, so the WeChat reply returns to this same onResponse, and the
                    // loading dialog stays up in the meantime.
                    if (!TextUtils.isEmpty(bean.getData().getNext_bind()) && bean.getData().getNext_bind().equals("wx")){
                        ((LoginPresenter)mPresenter).loginByWechatAuth(LoginBindActivity.this,
                                mobile, bean.getData().getNext_bind(), bean.getData().getTvmid(), this);
                    }
                    else {
                        // An empty or other next_bind finishes the login with the code and number
                        // from the last click.
                        doLoginSuccess(bean, verifyCode, mobile);
                    }
                } else {
                    // A non-1 status only toasts and closes the dialog. Unlike LoginActivity, this
                    // screen stays open so the user can correct the input.
                    ToastUtils.showToast(LoginBindActivity.this, bean.getMsg());
                    dismissLoadingDialog();
                }
            } else {
                ToastUtils.showToast(LoginBindActivity.this, "网络异常!");
                dismissLoadingDialog();
            }
        }

        @Override
        public void onFailure(HttpError error, int code, String msg, LoginInfoBean bean) {

            if (isDestroyed || isFinishing()){
                return;
            }
            // Failures are retried with the fields from the last click rather than reported
            // straight away.
            retryLogin(verifyCode, mobile);
        }

        @Override
        public void onAsyncResponse(LoginInfoBean bean) {

        }
    };

    private void saveUserModel(LoginInfoBean loginBean) {
        UserModel userModel = new UserModel();
        // The login type is fixed at 0 here, matching LoginActivity.LOGIN_TYPE_MOBILE.
        userModel.mergeLoginBeanToUserModel(loginBean, 0);

        LocalUserModelManager.getInstance().setCachedUserModel(userModel);
        UserModelDBTool.saveOrUpdateUserModel(LocalUserModelManager.getInstance().getCachedUserModel());
    }

    /**
     * Status 1 saves and completes the login, and status 0 shows the failure message. Any other
     * status goes to retryLogin, sharing its retry budget with network failures.
     */
    public void doLoginSuccess(final LoginInfoBean loginInfo, String verifyCode, String mobile) {
        if (loginInfo.getStatus() == 1) {
            // Checked before queueing, so no save or broadcast starts for a screen that is
            // closing.
            if (isDestroyed || isFinishing()){
                return;
            }
            YaoTaskManager.getInstance().addTask(new YaoTaskExecutor<Void>() {
                @Override
                public Void exec() throws Exception {
                    // onLoginSucceeded runs only after this save succeeds in onMainSuccess.
                    saveUserModel(loginInfo);
                    return null;
                }

                @Override
                public void onMainSuccess(Void arg) {
                    //登录成功，增加EventBus来通知广播
                    onLoginSucceeded();
                }
            });
        } else if (loginInfo.getStatus() == 0) {
            if (!TextUtils.isEmpty(loginInfo.getMsg())) {
                ToastUtils.showToast(LoginBindActivity.this, "登录失败，" + loginInfo.getMsg());
                dismissLoadingDialog();
            } else {
                ToastUtils.showToast(LoginBindActivity.this, "登录失败，" + loginInfo.getMsg());
                dismissLoadingDialog();
            }
        } else  {
            retryLogin(verifyCode, mobile);
        }
    }
}
