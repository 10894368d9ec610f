/*
 * Entry login screen with a WeChat button and a phone button. The phone button opens
 * LoginMobileActivity, while WeChat authorisation runs through LoginPresenter and reports to
 * loginListener. A successful reply whose next_bind is "tel" hands off to LoginBindActivity; any
 * other successful reply goes to doLoginSuccess. doLoginSuccess saves the user model in a queued
 * task, then marks the user logged in, posts UserLoginEvent, sends the home broadcast with type
 * LoginBindSuccesss and finishes after 500 ms. handleAppBroadcast closes this screen on that same
 * action and type pair, which LoginBindActivity also sends after it finishes binding.
 */
package com.miralix.loginlibs;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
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

/**
 * Registered under this router path, so other modules can open the screen by path instead of by
 * class.
 */
@Route(path = "/login/loginActivity")
public class LoginActivity extends BaseActivity implements WeakHandler.IHandler, LoginContract.ILoginView {




    private ImageView wechatButton;
    private TextView phoneButton;

    public static final int LOGIN_TYPE_MOBILE = 0;

    /**
     * Passed to mergeLoginBeanToUserModel when the user is saved. Only doLoginSuccess writes it,
     * and the WeChat path passes the current value back in, so here it stays LOGIN_TYPE_MOBILE
     * (0).
     */
    private int loginType = LOGIN_TYPE_MOBILE;

    /**
     * Bound to this activity as its IHandler. It is used only to post the home broadcast and the
     * delayed finish, so handleMessage has nothing to handle.
     */
    private WeakHandler handler = new WeakHandler(this);





    /**
     * Both presenter hooks delegate to the overridable createLoginPresenter and getLoginView
     * methods, so a subclass can swap either one without changing the base wiring.
     */
    @Override
    protected Object getPresenterView() {
        return getLoginView();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        wechatButton = (ImageView) findViewById(R.id.act_login_main_wechat);
        // Both buttons share this activity's onClick, which branches on the view id.
        wechatButton.setOnClickListener(this);
        phoneButton = (TextView) findViewById(R.id.act_login_main_phone);
        phoneButton.setOnClickListener(this);
    }

    @Override
    protected boolean enableAppBroadcast() {
        return true;
    }

    @Override
    protected void handleAppBroadcast(Intent intent) {
        String action = intent.getAction();
        // The empty check also screens out null, because a switch on a null String throws
        // NullPointerException.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "com.miralix.mainlibs.home":
                    String home_type = intent.getStringExtra("type");
                    handleHomeBroadcast(home_type, intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    private void handleHomeBroadcast(String type, Intent intent) {

        // A null or empty type is ignored for the same reason. Only LoginBindSuccesss closes the
        // screen; other home types fall through.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "LoginBindSuccesss":
                    finish();
                    break;
                default:
                    break;
            }
        }
    }





    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }

    protected LoginContract.ILoginView getLoginView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.act_login_main_layout;
    }

    @Override
    protected void loadViewsData() {
        super.loadViewsData();
        setDialogState(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // WeChat login from here passes null for the mobile, bind type and tvm id.
        // LoginBindActivity fills these in when it chains to WeChat after a phone bind.
        if (id == R.id.act_login_main_wechat) {
            ((LoginPresenter) mPresenter).loginByWechatAuth(this, null, null, null, loginListener);
        } else if (id == R.id.act_login_main_phone) {
            LoginMobileActivity.launchActivity(this);
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void refreshVerifyCode(boolean success, String error_msg) {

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
        // Unlike the click handlers in LoginBindActivity, the presenter-driven loading dialog can
        // be dismissed by touching outside it.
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

    private void releaseResources() {


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releaseResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();



    }

    @Override
    public void handleMessage(Message msg) {

    }



    ModelRequestListener<LoginInfoBean> loginListener = new ModelRequestListener<LoginInfoBean>() {
        @Override
        public void onResponse(LoginInfoBean bean) {
            // A reply can arrive after the screen is finishing or destroyed. Returning early
            // avoids showing toasts, dialogs or new activities on a dead screen.
            if (isDestroyed || isFinishing()){
                return;
            }
            if (bean != null) {
                if (bean.getStatus() == 1) {
                    // For example, next_bind "tel" opens the bind screen with the server's tvmid
                    // and leaves this screen open until the LoginBindSuccesss broadcast arrives.
                    // An empty next_bind, or any other value, goes straight to doLoginSuccess.
                    if (!TextUtils.isEmpty(bean.getData().getNext_bind()) && bean.getData().getNext_bind().equals("tel")){
                        LoginBindActivity.launchActivity(LoginActivity.this, bean.getData().getNext_bind(), bean.getData().getTvmid() );
                        dismissLoadingDialog();
                    }
                    else {
                        // WeChat login has no verify code or mobile, so empty strings are passed.
                        doLoginSuccess(bean, loginType, "", "");
                    }
                } else {
                    // A non-1 status or a null bean closes this screen after the toast. A
                    // transport failure in onFailure only toasts, so the user can tap again.
                    ToastUtils.showToast(LoginActivity.this, bean.getMsg());
                    dismissLoadingDialog();
                    finish();
                }
            } else {
                ToastUtils.showToast(LoginActivity.this, "网络异常!");
                dismissLoadingDialog();
                finish();
            }
        }

        @Override
        public void onFailure(HttpError error, int code, String msg, LoginInfoBean bean) {
            if (isDestroyed || isFinishing()){
                return;
            }
            ToastUtils.showToast(LoginActivity.this, "网络异常!");
            dismissLoadingDialog();
        }

        @Override
        public void onAsyncResponse(LoginInfoBean bean) {

        }
    };


    /**
     * Order of steps: persist the logged-in flag, post the event, queue the home broadcast on the
     * handler, then finish 500 ms later. The broadcast therefore goes out before the screen
     * closes.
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
                // Checked at run time because the posted runnable executes after this method
                // returns.
                if (mPresenter != null) {
                    ((LoginPresenter) mPresenter).sendBroadcast(LoginActivity.this, "com.miralix.mainlibs.home",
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
     * Called from loginListener only with status 1. Status 0 shows the server message with a fixed
     * prefix and closes the dialog, and any other status does nothing here.
     */
    public void doLoginSuccess(final LoginInfoBean loginInfo, int loginType, String verifyCode, String mobile) {
        this.loginType = loginType;
        if (loginInfo.getStatus() == 1) {
            // Checked before queueing, so no save or broadcast starts for a screen that is already
            // closing.
            if (isDestroyed || isFinishing()){
                return;
            }
            YaoTaskManager.getInstance().addTask(new YaoTaskExecutor<Void>() {
                @Override
                public Void exec() throws Exception {
                    // The save runs in exec, and onLoginSucceeded runs only after it succeeds in
                    // onMainSuccess, so the logged-in flag and event are never posted before the
                    // user model is stored.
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
                ToastUtils.showToast(LoginActivity.this, "登录失败，" + loginInfo.getMsg());
                dismissLoadingDialog();
            } else {
                ToastUtils.showToast(LoginActivity.this, "登录失败，" + loginInfo.getMsg());
                dismissLoadingDialog();
            }
        } else if (loginType == LOGIN_TYPE_MOBILE) {
        }
    }

    /**
     * A fresh UserModel is built from the reply. It is cached first, and the database write then
     * reads it back from the cache, so the cache must be set before the save.
     */
    private void saveUserModel(LoginInfoBean loginBean) {
        UserModel userModel = new UserModel();
        userModel.mergeLoginBeanToUserModel(loginBean, loginType);

        LocalUserModelManager.getInstance().setCachedUserModel(userModel);
        UserModelDBTool.saveOrUpdateUserModel(LocalUserModelManager.getInstance().getCachedUserModel());
    }
}
