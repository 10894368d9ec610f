/*
 * Wraps android.util.Log so error and info messages are written only while DEBUG is true, which
 * UmfPay.setDebug sets; debug() discards its message in every case.
 */
package com.evrera.pay.util;

import android.util.Log;

public class UmfLog {

    private UmfLog() {
    }

    public static boolean DEBUG = false;

    /**
     * The default tag prefix
     */
    public static String customTagPrefix = "u_log";

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        if (DEBUG) Log.e(tag, msg, e);
    }

    public static void debug(String tag, String message) {
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }

}
