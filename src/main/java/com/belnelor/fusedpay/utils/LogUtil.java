/*
 * Adds error logging with a stack trace. Like the inherited methods, it logs only while the
 * inherited isDebug flag is true, always under one fixed tag.
 */
package com.belnelor.fusedpay.utils;

import android.util.Log;

/**
 * The fused pay SDK's log: the app's tvmshare LogUtil (isDebug, i, e) plus errors with their
 * exception.
 */
public class LogUtil extends com.miralix.tvmshare.util.LogUtil {

    public static void e(String msg, Throwable throwable) {
        if (isDebug) {
            Log.e("YaoWebLogUtil", msg, throwable);
        }
    }
}
