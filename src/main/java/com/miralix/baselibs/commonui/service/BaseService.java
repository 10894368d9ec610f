/*
 * Starts a bare, unbound service from the application context and, when it is created, asks
 * VersionController to request the app version, then calls startForeground with a fixed id and an
 * empty Notification. On API 18 and later it first starts NotificationMonitor.GrayInnerService.
 */
package com.miralix.baselibs.commonui.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.VersionController;

public class BaseService extends Service {

    private String TAG = "BaseService";

    /**
     * Builds the Intent from the application context, so any Context can call this; any exception
     * is printed and swallowed, so the caller gets no failure signal.
     */
    public static void startService(Context context) {
        try {
            LogUtil.i("BaseService", "=============run startService");

            Intent baseService = new Intent(context.getApplicationContext(), BaseService.class);

            context.getApplicationContext().startService(baseService);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means this service can only be started, not bound.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        VersionController.getInstance().requestAppVersion(this.getApplicationContext());


        // android 4.3 以下提权
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(-1001, new Notification());
        } else {
            // android 4.3以上防提权
            try {
                Intent intent = new Intent(this, NotificationMonitor.GrayInnerService.class);
                LogUtil.i(TAG, "NotificationMonitor.GrayInnerService");
                // This resolves to Context.startService(Intent), not the static helper above,
                // because the argument is an Intent. Both calls share one try, so a failure here
                // also skips startForeground.
                startService(intent);
                startForeground(-1001, new Notification());
            } catch (Exception e) {
                LogUtil.i(TAG, "GrayInnerService :" + e.toString());
            }

        }
    }
}
