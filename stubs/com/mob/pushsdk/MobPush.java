/*
 * Stand-in for the MobPush SDK (not served): no push service, so nothing is ever delivered and
 * the registration id comes back null on the main thread.
 */
package com.mob.pushsdk;

import android.os.Handler;
import android.os.Looper;

public final class MobPush {

    private MobPush() {
    }

    public static void setClickNotificationToLaunchMainActivity(boolean launch) {
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
    }

    public static void setAlias(String alias) {
    }

    public static void deleteAlias() {
    }

    public static void getRegistrationId(final MobPushCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(null);
            }
        });
    }
}
