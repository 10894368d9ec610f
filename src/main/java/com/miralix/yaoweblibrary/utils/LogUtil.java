/*
 * Thin wrapper over android.util.Log that sends every message under one fixed tag, YaoWebLogUtil,
 * and drops everything when isDebug is false. Two-argument variants fold the caller's tag into the
 * message text; for example i("A", "b") logs "A===========b".
 */
package com.miralix.yaoweblibrary.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    private static final String YAOWEB = "YaoWebLogUtil";
    /**
     * Public and mutable, and true by default, so logging stays on until some caller sets it to
     * false.
     */
    public static boolean isDebug = true;

    public static void i(String msg) {
        if (isDebug) {
            Log.i(YAOWEB, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(YAOWEB, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(YAOWEB, msg);
        }
    }

    public static void e(String tag, String msg, Exception ex) {
        if (isDebug) {
            // An empty or null tag logs the bare message with the exception's stack trace.
            if (TextUtils.isEmpty(tag)) {
                Log.e(YAOWEB, msg, ex);
            } else {
                Log.e(YAOWEB, tag + "===========" + msg, ex);
            }
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(YAOWEB, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(YAOWEB, tag + "===========" + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(YAOWEB, tag + "===========" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(YAOWEB, tag + "===========" + msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(YAOWEB, tag + "===========" + msg);
        }
    }
}
