/*
 * Gathers the app's start-up steps as separate static methods: muting the hidden-API warning,
 * creating the ad managers on a worker, setting the network debug flag, creating the clipboard
 * reader, fetching and storing the ad configuration, restarting the keep-alive service and
 * attaching crash-report data. The methods share no state of their own. initInThread and the ad
 * managers meet only through AD_CONFIG_KEY in SharedPreferencesUtil.
 */
package com.miralix.mainlibs.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.miralix.adlibs.utils.ShowInterstitialADUtils;
import com.miralix.adlibs.utils.ShowSplashADUtils;
import com.miralix.baselibs.commonui.service.BaseService;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.crash.CrashReportDataCreater;
import com.miralix.baselibs.crash.NewCrashHandler;
import com.miralix.baselibs.manager.ClipMsgManager;
import com.miralix.baselibs.manager.YaoTaskExecutor;
import com.miralix.baselibs.manager.YaoTaskManager;
import com.miralix.baselibs.model.AdconfigBean;
import com.miralix.baselibs.oknetwork.GlobalInit;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.request.StringRequest;
import com.miralix.baselibs.oknetwork.utils.GsonUtils;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The app's start-up setup, called from AppApplicationLikeLike, the splash, the home screen and
 * YaoBroadcastReceiver.
 */
public class ConfigUtil {

    private static final String TAG = "ConfigUtil";
    /**
     * The ad configuration (AdconfigBean as JSON) that the splash, interstitial and news-feed ads
     * read their ids from.
     */
    public static final String AD_CONFIG_KEY = "AdConfigNewFlag";

    /**
     * Android P shows a warning dialog when an app uses hidden APIs; the activity thread's flag
     * marks it as already shown.
     */
    public static void disableAPIDialog() {
        // 28 is Android 9 (P), where the warning and its flag begin, so earlier releases skip the
        // lookup.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method current = threadClass.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Field shown = threadClass.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            // currentActivityThread is static, hence the null receiver; the flag must be set
            // before the warning check runs to keep the dialog away.
            shown.setBoolean(current.invoke(null), true);
        } catch (Exception e) {
            LogUtil.d(TAG, "disableAPIDialog: " + e);
        }
    }

    /**
     * The ad managers read the saved ad configuration when they are made; made here off the main
     * thread, so the splash does not wait for it.
     */
    public static void initADThread(Application application) {
        // The task returns null and overrides no callback, so the caller goes on at once.
        YaoTaskManager.getInstance().addTaskPool(new YaoTaskExecutor<Void>() {
            @Override
            public Void exec() throws Exception {
                ShowSplashADUtils.getInstance();
                ShowInterstitialADUtils.getInstance();
                return null;
            }
        });
    }

    /**
     * The settings every part reads: the debug flag of the network log.
     */
    public static void initCommonConfig(Context context) {
        // Read once here; a later change to the app's debug state does not update
        // GlobalInit.APP_DEBUG.
        GlobalInit.APP_DEBUG = AppUtils.isAppDebug();
    }

    /**
     * What must be made on the main thread: the clipboard reader, on the application context.
     */
    public static void initMainThread(Application application) {
        // Passing the Application keeps the singleton from holding an activity.
        ClipMsgManager.getInstance(application);
    }

    /**
     * Before the home screen: fetches the ad configuration and keeps it under AD_CONFIG_KEY; a
     * failed or empty answer keeps the one saved before.
     */
    public static void initInThread(final Application application) {
        StringRequest request = new StringRequest(0, AppConstants.getHostAddress() + "/ad/config", new StringRequesetListener() {
            @Override
            public void onAsyncResponse(String response) {
                try {
                    AdconfigBean bean = GsonUtils.fromJson(response, AdconfigBean.class);
                    // Checking getData() as well as the bean keeps a response with an empty
                    // payload from overwriting the saved one; setObject stores the whole bean as
                    // JSON.
                    if (bean != null && bean.getData() != null) {
                        SharedPreferencesUtil.setObject(application, AD_CONFIG_KEY, bean);
                    }
                } catch (Exception e) {
                    LogUtil.d(TAG, "ad config: " + e);
                }
            }

            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onFailure(HttpError error) {
                LogUtil.d(TAG, "ad config: " + error);
            }
        });
        // The request starts from whatever thread calls initInThread, and the answer comes back
        // only through the listener above.
        request.execute();
    }

    /**
     * Starts the keep-alive service when it is not running.
     */
    public static void checkServiceAvailable(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices is deprecated from Android 8.0 and there lists only the caller's own
        // services, which is enough for this check.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Matched by class name alone, so any running instance of BaseService in the list
                // counts.
                if (BaseService.class.getName().equals(info.service.getClassName())) {
                    return;
                }
            }
        }
        // Also reached when the list is null.
        BaseService.startService(context);
    }

    /**
     * Crash reports of the running app carry its context.
     */
    public static void initCrashReportManager(Context context) {
        NewCrashHandler.getInstance(context).setExtraDataCreater(new CrashReportDataCreater(null, context));
    }
}
