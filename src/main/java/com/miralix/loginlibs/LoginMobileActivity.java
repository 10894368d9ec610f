/*
 * Drives phone-number login on one screen. Tapping the verify tip asks the presenter to send an
 * SMS code, and a reply with status 1 starts a 60-second countdown on that view. The login button
 * sends phone and code through the presenter with loginListener as the callback. loginListener
 * either starts a WeChat authorization when the server answers next_bind "wx" (passing itself as
 * the callback again) or calls doLoginSuccess, which saves the user on a background task, then
 * sets the logged-in flag, posts an event and a broadcast, and finishes 500 ms later. Request
 * failures go to retryLogin, which re-sends the same login with growing delays, counted by
 * retryCount for the life of the activity.
 */
package com.miralix.loginlibs;

import android.content.Context;
import android.content.Intent;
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

/**
 * Acts as the target of its own WeakHandler and as the ILoginView the presenter reports to, so
 * every presenter callback lands on this activity's UI.
 */
public class LoginMobileActivity extends BaseActivity
        implements WeakHandler.IHandler, LoginContract.ILoginView {

    /**
     * 标记登入方式是手机号登入
     */
    public static final int LOGIN_TYPE_MOBILE = 0;
    private ImageView mBackView;
    //获取电话号码的编辑框
    private EditText phoneEdit;
    //获取验证码的编辑框
    private EditText passwordEdit;
    //获取验证的提示
    private TextView verifyTipView;
    //验证码登入按钮
    private ImageView loginButton;

    //登入之后的验证码和手机号
    private String verifyCode, phoneNumber;
    //显示验证码剩余时间的计时器
    private CountDownTimer countDownTimer;
    //默认等待60s
    private long countdownDuration = 60000;
    //已重试登录的次数，最多3次
    private int retryCount;



    /**
     * Delegates to createPresenter; onClick, the retries and the broadcast all cast mPresenter to
     * LoginPresenter, so an override must still return one.
     */
    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Subclasses can override this to supply a different LoginPresenter without touching
     * initPresenter.
     */
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    //当前的View
    protected LoginContract.ILoginView getLoginView() {
        return this;
    }

    /**
     * The base activity hands this object to the presenter as its view, so overriding getLoginView
     * redirects every presenter callback.
     */
    @Override
    protected Object getPresenterView() {
        return getLoginView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.act_login_mobile_layout;
    }

    /**
     * Starts this screen with an explicit intent and no extras, so the phone, code and retry
     * fields always start empty.
     */
    public static void launchActivity(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginMobileActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Holds this activity through a weak reference; the broadcast, the delayed finish and the
     * retry runnables are posted here, while handleMessage ignores plain messages.
     */
    private WeakHandler handler = new WeakHandler(this);//弱引用

    /**
     * Registers this activity as the click listener on the back view, the verify tip and the login
     * button, which are the three ids onClick dispatches on.
     */
    @Override
    protected void initViews() {
        super.initViews();
        phoneEdit = findViewById(R.id.act_login_mobile_phone_edt);
        passwordEdit = findViewById(R.id.act_login_mobile_password_edt);
        verifyTipView = findViewById(R.id.act_login_mobile_verify_tip);
        verifyTipView.setOnClickListener(this);
        loginButton = findViewById(R.id.act_login_mobile_login_btn);
        loginButton.setOnClickListener(this);
        mBackView = (ImageView) findViewById(R.id.act_login_mobile_back);
        mBackView.setOnClickListener(this);
    }

    @Override
    protected void handleAppBroadcast(Intent intent) {

    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    /**
     * Each click overwrites the phoneNumber and verifyCode fields. loginListener and retryLogin
     * read those fields later, so a retry sends whatever the inputs held at the last click.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.act_login_mobile_back) {
            finish();
        } else if (id == R.id.act_login_mobile_verify_tip) {
            // Only emptiness is checked here, so any non-empty text is sent to the server as the
            // phone number.
            phoneNumber = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showToast(this, getResources().getString(R.string.login_mobile_number_empty));
            } else {
                setDialogText("正在获取验证码...");
                // The dialog cannot be dismissed by an outside touch; it stays until
                // refreshVerifyCode dismisses it.
                showLoadingDialog();
                setDialogCanceledOnTouchOutside(false);
                ((LoginPresenter) mPresenter).getVerifyCode(LoginMobileActivity.this, phoneNumber);//发送短信
            }
        } else if (id == R.id.act_login_mobile_login_btn) {
            phoneNumber = phoneEdit.getText().toString();
            verifyCode = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showToast(this, getResources().getString(R.string.login_mobile_number_empty));
            } else if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showToast(this, getResources().getString(R.string.login_mobile_verify_code_empty));
            } else {
                // The loading dialog stays up through the retries and any WeChat step; only a
                // final result or the third failed retry dismisses it.
                setDialogText("正在登录...");
                showLoadingDialog();
                setDialogCanceledOnTouchOutside(false);
                ((LoginPresenter) mPresenter).loginByMobile(LoginMobileActivity.this, phoneNumber, verifyCode,loginListener);
            }
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void handleMessage(Message msg) {

    }



    //网络请求刷新验证码
    @Override
    public void refreshVerifyCode(boolean isSucceed, String response) {
        // The success path parses the body as JSON: status 1 shows a toast and starts the
        // countdown, and any other status shows the server's msg. A destroyed or finishing
        // activity returns before touching the UI. A missing status key throws JSONException,
        // which is caught after the dialog has already been dismissed. The failure path receives
        // "" from the presenter and only shows a network message.
        if (isSucceed) {
            if (this.isDestroyed || this.isFinishing()) {
                return;
            }
            try {
                dismissLoadingDialog();
                if (response != null) {
                    JSONObject result = new JSONObject(response);
                    if (result.getInt("status") == 1) {
                        ToastUtils.showToast(this,"验证码已发送！");
                        startCountDown(countdownDuration, 1000, verifyTipView);
                    } else {
                        ToastUtils.showToast(this,result.getString("msg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            dismissLoadingDialog();
            ToastUtils.showToast(this,"网络似乎有问题");
        }

    }

    @Override
    public void refreshMobileLogin(LoginInfoBean loginBean) {

    }

    @Override
    public void onWechatLoginFailed(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Unlike the click paths, this lets an outside touch dismiss the dialog; the presenter calls
     * it before WeChat authorization.
     */
    @Override
    public void showLoading() {
        setDialogCanceledOnTouchOutside(true);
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

    //开始验证码计时器
    private void startCountDown(long miliInFuture, long interval, final View view) {
        // Cancels any running timer first so two countdowns never write to the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With the values used here (60000 ms, 1000 ms interval), onTick fires about once a second
        // and onFinish re-enables the view.
        countDownTimer = new CountDownTimer(miliInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 0) {
                    // Integer division floors the seconds, so 59400 ms remaining is shown as 59.
                    long time = millisUntilFinished / 1000;
                    ((TextView) view).setText("已发送(" + time + ")");
                    ((TextView) view).setClickable(false);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.login_getcode_text_press_color));
                    ((TextView) view).setBackgroundColor(getResources().getColor(R.color.login_getcode_bg_press_color));

                }
            }

            @Override
            public void onFinish() {
                ((TextView) view).setText("获取验证码");
                ((TextView) view).setClickable(true);
                ((TextView) view).setTextColor(getResources().getColor(R.color.login_getcode_text_normal_color));
            }
        };
        countDownTimer.start();
    }

    /**
     * Merges the login bean into a fresh UserModel tagged with LOGIN_TYPE_MOBILE, makes it the
     * cached user, and then writes the cached model to the database.
     */
    private void saveUserModel(LoginInfoBean loginInfoBean) {
        UserModel userModel = new UserModel();
        userModel.mergeLoginBeanToUserModel(loginInfoBean, LOGIN_TYPE_MOBILE);
        LocalUserModelManager.getInstance().setCachedUserModel(userModel);
        UserModelDBTool.saveOrUpdateUserModel(LocalUserModelManager.getInstance().getCachedUserModel());
    }

    /**
     * 登录成功后的处理
     *
     * @param loginBean   登录接口的返回数据
     * @param verifyCode  登录的验证码
     * @param phoneNumber 登录的手机号
     */
    public void doLoginSuccess(final LoginInfoBean loginBean, String verifyCode, String phoneNumber) {
        // Status 1 saves the user and then completes the login. Status 0 shows the server message
        // and dismisses the dialog. Any other status goes to retryLogin with the values passed in.
        // loginListener calls this only after it has seen status 1.
        if (loginBean.getStatus() == 1) {
            if (this.isDestroyed || this.isFinishing()) {
                return;
            }
            // saveUserModel runs in exec, and onLoginComplete waits for onMainSuccess, so the user
            // is stored before the flag, the event and the broadcast go out.
            YaoTaskManager.getInstance().addTask(new YaoTaskExecutor<Void>() {

                @Override
                public Void exec() throws Exception {
                    saveUserModel(loginBean);
                    return null;
                }

                @Override
                public void onMainSuccess(Void aVoid) {
                    onLoginComplete();
                }
            });
        } else if (loginBean.getStatus() == 0) {
            if (!TextUtils.isEmpty(loginBean.getMsg())) {
                ToastUtils.showToast(LoginMobileActivity.this,"登录失败，" + loginBean.getMsg());
                dismissLoadingDialog();
            } else {
                ToastUtils.showToast(LoginMobileActivity.this,"登录失败，" + loginBean.getMsg());
                dismissLoadingDialog();
            }
        } else {
            retryLogin(verifyCode, phoneNumber);
        }
    }

    /**
     * The broadcast is queued on the handler before the 500 ms finish, so it runs first while
     * mPresenter still exists.
     */
    private void onLoginComplete() {
        SharedPreferencesUtil.setUserHasLogined(getApplicationContext(), true);
        UserLoginEvent event = new UserLoginEvent();
        EventBusManager.getInstance().post(event);
        broadcastLoginSuccess();
        finishDelayed();
    }

    /**
     * 登录成功，发送广播消息
     */
    private void broadcastLoginSuccess() {
        // Posting defers the send to the handler's thread; mPresenter is checked when the runnable
        // runs, not when it is posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mPresenter) {
                    ((LoginPresenter) mPresenter).sendBroadcast(LoginMobileActivity.this, "com.miralix.mainlibs.home",
                            "LoginBindSuccesss");
                }
            }
        });
    }

    /**
     * 延迟关闭当前页面
     */
    private void finishDelayed() {
        // The 500 ms delay lets the event and the queued broadcast be handled before the screen
        // closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }


    /**
     * 登录失败重新登录
     *
     * @param verifyCode  登录的验证码
     * @param phoneNumber 登录的手机号
     */
    private void retryLogin(final String verifyCode, final String phoneNumber) {
        //当重次数小于3次的情况下，重新登录
        if (retryCount < 3) {
            // Retries are delayed by retryCount * 500 + 500 ms: 500, then 1000, then 1500. A
            // failure after the third retry shows the network error instead.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //进行重试登登录
                    ((LoginPresenter) mPresenter).loginByMobile(LoginMobileActivity.this, phoneNumber, verifyCode, loginListener);
                }
            }, retryCount * 500 + 500);//每次重试的延迟逐渐增加
            // The increment comes after scheduling, so the first retry uses the 500 ms delay. The
            // counter is never lowered, so every login attempt on this screen shares the three
            // retries.
            retryCount += 1;
        } else {
            showNetworkError();//通常是网络出现的问题
        }
    }

    /**
     * One listener instance serves the mobile login, the WeChat bind and the WeChat login, because
     * the presenter passes it along as the callback for each.
     */
    ModelRequestListener<LoginInfoBean> loginListener = new ModelRequestListener<LoginInfoBean>() {
        @Override
        public void onAsyncResponse(LoginInfoBean response) {

        }

        @Override
        public void onResponse(LoginInfoBean loginInfoBean) {
            // Ignores responses that arrive after the activity is closing, so no toast or dialog
            // call reaches a dead window.
            if (!LoginMobileActivity.this.isDestroyed && !LoginMobileActivity.this.isFinishing()) {
                if (loginInfoBean != null) {
                    if (loginInfoBean.getStatus() == 1) {//成功
                        //登录之中的绑定
                        String nextBind = loginInfoBean.getData().getNext_bind();
                        // When next_bind is "wx", the login continues as a WeChat authorization
                        // carrying the phone number and tvmid. The bind result comes back into
                        // this same onResponse.
                        if (!TextUtils.isEmpty(nextBind) && nextBind.equals("wx")) {
                            //登录之中的微信绑定
                            ((LoginPresenter) mPresenter).loginByWechatAuth(LoginMobileActivity.this, phoneNumber, loginInfoBean.getData().getNext_bind(), loginInfoBean.getData().getTvmid(), this);  //微信授权登录
                        } else {
                            // Uses the field values, not values carried with the response.
                            doLoginSuccess(loginInfoBean, verifyCode, phoneNumber);
                        }
                    } else {
                        ToastUtils.showToast(LoginMobileActivity.this,loginInfoBean.getMsg());
                        dismissLoadingDialog();
                    }
                } else {
                    ToastUtils.showToast(LoginMobileActivity.this,"网络异常!");
                    dismissLoadingDialog();
                }
            }
        }

        @Override
        public void onFailure(HttpError httpError, int code, String msg, LoginInfoBean response) {
            // Every HTTP failure, whatever its code, counts as one retry against the shared limit.
            if (!LoginMobileActivity.this.isDestroyed && !LoginMobileActivity.this.isFinishing()) {
                retryLogin(verifyCode, phoneNumber);
            }
        }
    };


    /**
     * 展示网络问题
     */
    private void showNetworkError() {
        // Final outcome of retryLogin once three retries have been used; it only dismisses the
        // dialog, so the user can try again.
        ToastUtils.showToast(this,"网络似乎有问题");
        dismissLoadingDialog();
    }

}
