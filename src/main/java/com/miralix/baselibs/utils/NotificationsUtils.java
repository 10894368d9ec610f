/*
 * Opens the system notification-settings screen for the calling app, named by the activity's
 * package name.
 */
package com.miralix.baselibs.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class NotificationsUtils {

    /**
     * Opens the system screen of this app's notification settings.
     */
    public static void startNotification(Activity activity) {
        // The settings action and its EXTRA_APP_PACKAGE extra are public from Android 8.0 (API
        // 26).
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
