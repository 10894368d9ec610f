/*
 * Wraps one private SharedPreferences file with typed getters and setters for the app's flags, ids
 * and saved objects. Every read opens the file through sp(), and every write edits it and calls
 * apply(), so the new value is visible to reads at once while the disk write happens in the
 * background. Objects go through getObject and setObject, which turn them to and from JSON strings
 * stored under the same key.
 */
package com.miralix.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.miralix.baselibs.model.Version;

/**
 * The app's settings, in one preferences file. Objects are stored as JSON.
 */
public class SharedPreferencesUtil {

    /**
     * Renaming the file or any key below leaves values saved under the old name unread, and every
     * getter then falls back to its default.
     */
    private static final String FILE = "baselibs_config";
    private static final String APP_BACK_TO_LAUNCHER_LAST_TIME = "appBackToLauncherLastTime";
    private static final String APP_UPDATE_NEW_VERSION = "appUpdateNewVersion";
    private static final String DELETE_ERROR_AD_CACHE = "deleteErrorAdCache";
    private static final String DEVICE_ID = "deviceId";
    private static final String SCHEMA_HTML_URL = "schemaHtmlUrl";
    private static final String SCHEMA_VIDEO_PARAMS = "schemaVideoParams";
    private static final String SUPPORT_CHECK_NOTIFICATION = "supportCheckNotification";
    private static final String USER_HAS_LOGINED = "userHasLogined";

    /**
     * Context.getSharedPreferences returns the same instance for a file name within a process, so
     * calling it on every access still shares one in-memory copy.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The object stored as JSON under the key, or null when missing or unreadable.
     */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String json = getString(context, key, null);
        if (json == null) {
            return null;
        }
        // Any parse failure, such as text under the key from setString that is not JSON of clazz,
        // is logged and turned into null rather than thrown.
        try {
            return GsonUtils.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setObject(Context context, String key, Object object) {
        // A null object writes a null string, which SharedPreferences.Editor treats as removing
        // the key, so a later getObject returns null.
        setString(context, key, object == null ? null : GsonUtils.toJson(object, false));
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    private static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static long getAppBackToLauncherLastTime(Context context) {
        // 0 means no time was ever saved; the unit is whatever the caller passed to the setter.
        return sp(context).getLong(APP_BACK_TO_LAUNCHER_LAST_TIME, 0);
    }

    public static void setAppBackToLauncherLastTime(Context context, long time) {
        sp(context).edit().putLong(APP_BACK_TO_LAUNCHER_LAST_TIME, time).apply();
    }

    public static Version getAppUpdateNewVersion(Context context) {
        // Returns null both when no version was saved and when the saved JSON no longer parses as
        // Version.
        return getObject(context, APP_UPDATE_NEW_VERSION, Version.class);
    }

    public static void setAppUpdateNewVersion(Context context, Version version) {
        setObject(context, APP_UPDATE_NEW_VERSION, version);
    }

    public static void removeAppUpdateNewVersion(Context context) {
        // Removing the key has the same effect as setAppUpdateNewVersion(context, null).
        remove(context, APP_UPDATE_NEW_VERSION);
    }

    public static boolean getDeleteErrorAdCache(Context context) {
        // false until setDeleteErrorAdCache has stored a value.
        return sp(context).getBoolean(DELETE_ERROR_AD_CACHE, false);
    }

    public static void setDeleteErrorAdCache(Context context, boolean deleted) {
        sp(context).edit().putBoolean(DELETE_ERROR_AD_CACHE, deleted).apply();
    }

    public static String getDeviceId(Context context) {
        // null until a device id has been stored, so callers must handle that first-run case.
        return getString(context, DEVICE_ID, null);
    }

    public static void setDeviceId(Context context, String deviceId) {
        setString(context, DEVICE_ID, deviceId);
    }

    public static String getSchemaHtmlUrl(Context context) {
        return getString(context, SCHEMA_HTML_URL, null);
    }

    public static void setSchemaHtmlUrl(Context context, String url) {
        setString(context, SCHEMA_HTML_URL, url);
    }

    public static void removeSchemaHtmlUrl(Context context) {
        remove(context, SCHEMA_HTML_URL);
    }

    public static String getSchemaVideoParams(Context context) {
        return getString(context, SCHEMA_VIDEO_PARAMS, null);
    }

    public static void setSchemaVideoParams(Context context, String params) {
        setString(context, SCHEMA_VIDEO_PARAMS, params);
    }

    public static void removeSchemaVideoParams(Context context) {
        remove(context, SCHEMA_VIDEO_PARAMS);
    }

    public static void setSupportCheckNotifacation(Context context, boolean support) {
        sp(context).edit().putBoolean(SUPPORT_CHECK_NOTIFICATION, support).apply();
    }

    public static void setUserHasLogined(Context context, boolean logined) {
        sp(context).edit().putBoolean(USER_HAS_LOGINED, logined).apply();
    }
}
