/*
 * Pairs each screen's setup with its teardown. onCreate pushes the activity onto ActivityManager's
 * stack, attaches the presenter and registers receivers and EventBus; onDestroy undoes each of
 * these before popping it off. Subclasses choose behavior through the abstract methods and the
 * enable flags, and fill the hooks called in onCreate. The loading dialog is one lazily built
 * ProgressDialog per activity, and showing it is skipped once the activity is going away.
 */
package com.miralix.baselibs.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.miralix.baselibs.manager.ActivityManager;
import com.miralix.baselibs.manager.EventBusManager;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.utils.OSUtils;

/**
 * Base of the app's screens, with a presenter of type T bound to a view of type V (the same order
 * as BaseFragment). onCreate runs: preShowActivity(intent), the layout, the presenter, the app and
 * package-added receivers the subclass asks for, EventBus (when the class has @Subscribe methods),
 * initData, initViews, loadViewsData, then the immersion bar. Also a loading dialog and the page
 * callback name a web page left to call on return.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends FragmentActivity implements View.OnClickListener {

    /**
     * Per instance and not static, so each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected T mPresenter;
    protected ImmersionBar mImmersionBar;
    /**
     * Read once from isImmersionBarEnabled in onCreate, just before initImmersionBar uses it; an
     * override of initImmersionBar can check it too.
     */
    protected boolean mIsImmersionBarEnabled;
    /**
     * Set in onDestroy, so callbacks arriving later can tell the screen is gone.
     */
    protected boolean isDestroyed;
    private BroadcastReceiver mAppBroadcast;
    private BroadcastReceiver mSystemBroadcast;
    /**
     * Built on first use by loadingDialog(); null means no dialog has been made yet.
     */
    private ProgressDialog mLoadingDialog;
    private String callFunc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed first and popped last in onDestroy, so ActivityManager holds the screen for its
        // whole lifetime.
        ActivityManager.getScreenManager().pushActivity(this);
        preShowActivity(getIntent());
        // setLayoutId is called twice and must return the same id both times; zero or less means
        // the subclass sets its own content view.
        if (setLayoutId() > 0) {
            setContentView(setLayoutId());
        }
        mPresenter = initPresenter();
        V presenterView = getPresenterView();
        // Attached only when both presenter and view exist; a null from initPresenter means the
        // screen works without one.
        if (mPresenter != null && presenterView != null) {
            mPresenter.attach(this, presenterView);
        }
        registerBroadcasts();
        // Registered for every screen here and unregistered in onDestroy.
        EventBusManager.getInstance().register(this);
        // The hooks run after the presenter is attached, so initData may already use it, and data
        // is loaded before views are set up.
        initData(savedInstanceState);
        initViews();
        loadViewsData();
        mIsImmersionBarEnabled = isImmersionBarEnabled();
        initImmersionBar();
    }

    private void registerBroadcasts() {
        if (enableAppBroadcast()) {
            mAppBroadcast = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleAppBroadcast(intent);
                }
            };
            IntentFilter filter = new IntentFilter();
            // All three actions reach the same handleAppBroadcast, which must tell them apart by
            // the intent's action.
            filter.addAction("com.miralix.xiaomailife");
            filter.addAction("com.miralix.mainlibs.home");
            filter.addAction("com.miralix.personallibs");
            registerReceiver(mAppBroadcast, filter);
        }
        if (enableSystemBroadcast()) {
            mSystemBroadcast = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleSystemBroadcast(intent);
                }
            };
            // PACKAGE_ADDED intents carry a package: URI, and a filter with no data scheme would
            // not match them.
            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            registerReceiver(mSystemBroadcast, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Set first, so a showLoadingDialog arriving during teardown does nothing.
        isDestroyed = true;
        // Dismissed before the window goes, so no dialog stays attached to a destroyed activity.
        dismissLoadingDialog();
        if (mAppBroadcast != null) {
            unregisterReceiver(mAppBroadcast);
            // Cleared so the receiver is not unregistered twice.
            mAppBroadcast = null;
        }
        if (mSystemBroadcast != null) {
            unregisterReceiver(mSystemBroadcast);
            mSystemBroadcast = null;
        }
        EventBusManager.getInstance().unregister(this);
        if (mPresenter != null) {
            mPresenter.detach();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        ActivityManager.getScreenManager().popActivity(this);
        super.onDestroy();
    }

    /**
     * Reads the launching intent, before the layout is set.
     */
    protected void preShowActivity(Intent intent) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void loadViewsData() {
    }

    /**
     * The default bar: dark status-bar text, keyboard-aware.
     */
    protected void initImmersionBar() {
        // Built only when enabled and supported by the OS; otherwise mImmersionBar stays null and
        // onDestroy skips it.
        if (mIsImmersionBarEnabled && !OSUtils.isOSNotSupportImmersionBar()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.keyboardEnable(true)
                    .statusBarDarkFont(true, 1.0f)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        }
    }

    public boolean isImmersionBarEnabled() {
        return true;
    }

    protected boolean enableAppBroadcast() {
        return false;
    }

    protected boolean enableSystemBroadcast() {
        return false;
    }

    /**
     * One dialog per activity, made on first use; the setters below create it too, so they can run
     * before the first show.
     */
    private ProgressDialog loadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        return mLoadingDialog;
    }

    public void showLoadingDialog() {
        // Showing a dialog for a finishing or destroyed activity fails on Android, so such calls
        // are skipped.
        if (!isFinishing() && !isDestroyed) {
            loadingDialog().show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing if no dialog was made or it is hidden, so it can be called at any time.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void setDialogText(String text) {
        loadingDialog().setMessage(text);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancel) {
        loadingDialog().setCanceledOnTouchOutside(cancel);
    }

    /**
     * Whether back closes the loading dialog.
     */
    public void setDialogState(boolean cancelable) {
        loadingDialog().setCancelable(cancelable);
    }

    /**
     * The page function to call when this screen comes back to the front.
     */
    public String getCallFunc() {
        return callFunc;
    }

    public void setCallFunc(String callFunc) {
        this.callFunc = callFunc;
    }

    /**
     * May return null for a screen without a presenter.
     */
    protected abstract T initPresenter();

    protected abstract V getPresenterView();

    /**
     * Return 0 to set the content view yourself.
     */
    protected abstract int setLayoutId();

    /**
     * Called only when enableAppBroadcast returns true, as handleSystemBroadcast is only with
     * enableSystemBroadcast.
     */
    protected abstract void handleAppBroadcast(Intent intent);

    protected abstract void handleSystemBroadcast(Intent intent);
}
