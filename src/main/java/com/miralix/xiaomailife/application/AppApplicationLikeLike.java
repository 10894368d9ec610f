/*
 * Holds the Tinker application delegate that does process-wide setup and restarts the splash after
 * a long time in the background. Attachment installs MultiDex and Tinker. onCreate sets global
 * version and package values, initialises shared utilities and routing, clears the background
 * flag, stamps the current time and registers activity callbacks. On any activity resume while
 * AppUtils reports background, the flag is cleared. If the stored timestamp is more than 10
 * minutes old, every activity is closed and SplashActivity is started in a new task. mContext,
 * inherited from the base class, is shared through getInstance.
 */
package com.miralix.xiaomailife.application;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.beta.Beta;
import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.manager.ActivityManager;
import com.miralix.baselibs.oknetwork.GlobalInit;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.mainlibs.utils.ConfigUtil;
import com.miralix.xiaomailife.SplashActivity;

/**
 * application初始化控制类
 */

public class AppApplicationLikeLike extends BaseApplicationLike implements WeakHandler.IHandler {
    /**
     * Recomputed on every activity resume, so it only reflects the current return from background.
     */
    private boolean returnedAfterTimeout;

    public AppApplicationLikeLike(Application application, int tinkerFlags,
                                  boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                  long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Done during base-context attachment, before any other class loading, so that secondary
        // dex files and Tinker are ready before onCreate.
        MultiDex.install(base);

        //开启tinker
        Beta.installTinker(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        GlobalInit.VERSION_NAME = AppUtils.getVersionName(getApplication().getApplicationContext());
        GlobalInit.PACKAGE_NAME = getApplication().getPackageName();

        AppUtils.init(mContext);
        ConfigUtil.disableAPIDialog();
        ConfigUtil.initADThread(baseApplication);
        ConfigUtil.initCommonConfig(mContext);

        // The debug and log switches are set before ARouter.init, which is the order the router
        // needs for them to take effect.
        if (AppUtils.isAppDebug()) {
            ARouter.openDebug();
            ARouter.openLog();     // 打印日志
        }

        ARouter.init(baseApplication);

        ConfigUtil.initMainThread(baseApplication);

        // Starts the process in the foreground state and stamps the current time, which is the
        // reference the resume check compares against.
        AppUtils.setBackgroundFlag(mContext ,false);
        SharedPreferencesUtil.setAppBackToLauncherLastTime(mContext, System.currentTimeMillis());

        registerLifecycleCallbacks();
    }

    /**
     * Static access to the inherited context, used by SplashActivity to read preferences.
     */
    public static Context getInstance() {
        return mContext;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void registerLifecycleCallbacks() {
        baseApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtil.e("AppApplicationLikeLike", "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtil.e("AppApplicationLikeLike", "onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtil.e("AppApplicationLikeLike", "onActivityResumed = " + activity.getClass().getName());
                returnedAfterTimeout = false;
                if(AppUtils.isBackground(mContext)){
                    AppUtils.setBackgroundFlag(mContext, false);
                    long lastTime = SharedPreferencesUtil.getAppBackToLauncherLastTime(mContext);
                    // A value of 0 means no time was ever stored. The limit is 10*60*1000 = 600000
                    // ms, so lastTime 1000000 with a current time of 1700000 gives 700000, which
                    // is over the limit and triggers the restart.
                    if(lastTime != 0 && (System.currentTimeMillis() - lastTime) > (10 * 60 * 1000)){
                        returnedAfterTimeout = true;
                    }

                    if(returnedAfterTimeout){

                        ActivityManager.getScreenManager().getTopActivityName();
                        // Clears the tracked activity stack before the fresh splash starts.
                        // NEW_TASK is needed because the start is made from the application
                        // context, not from an activity.
                        ActivityManager.getScreenManager().popAllActivity();
                        Intent intent= new Intent(mContext,SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        baseApplication.startActivity(intent);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil.e("AppApplicationLikeLike", "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil.e("AppApplicationLikeLike", "onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                LogUtil.e("AppApplicationLikeLike", "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtil.e("AppApplicationLikeLike", "onActivityDestroyed");
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
