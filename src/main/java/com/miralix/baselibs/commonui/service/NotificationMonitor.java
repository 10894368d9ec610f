package com.miralix.baselibs.commonui.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holder of the inner service BaseService starts to raise its own priority (android 4.3+).
 */
public class NotificationMonitor {

    /**
     * Takes the foreground with BaseService's notification id, then stops at once.
     */
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(-1001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
