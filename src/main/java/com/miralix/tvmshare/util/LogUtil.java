/*
 * Writes messages to the Android log under one fixed tag, but only while the static isDebug switch
 * is true. The two-argument variants join the caller's tag and the message with a run of equals
 * signs, and the exception variant passes the throwable on to Log.e.
 */
package com.miralix.tvmshare.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    /**
     * This is public and can be changed at runtime; setting it false silences every method here,
     * because each one checks it before logging.
     */
    public static boolean isDebug = true;

    public static void i(String msg) {
        if (isDebug) {
            Log.i("YaoWebLogUtil", msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d("YaoWebLogUtil", msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e("YaoWebLogUtil", msg);
        }
    }
    /**
     * A null or empty tag logs msg alone; any other tag is joined with the same separator the
     * other two-argument methods use.
     */
    public static void e(String tag, String msg, Exception e) {
        if (isDebug) {
            if (TextUtils.isEmpty(tag)) {
                Log.e("YaoWebLogUtil", msg, e);
            } else {
                Log.e("YaoWebLogUtil", tag + "===========" + msg,e);
            }
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v("YaoWebLogUtil", msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i("YaoWebLogUtil", tag + "===========" + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d("YaoWebLogUtil", tag + "===========" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e("YaoWebLogUtil", tag + "===========" + msg);

        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v("YaoWebLogUtil", tag + "===========" + msg);
        }
    }

}
