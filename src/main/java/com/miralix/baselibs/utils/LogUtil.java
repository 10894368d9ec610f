/*
 * Adds a helper for logging caught exceptions to the yaoweblibrary LogUtil.
 */
package com.miralix.baselibs.utils;

/**
 * The base library's name for yaoweblibrary's LogUtil, plus tryCatchLog.
 */
public class LogUtil extends com.miralix.yaoweblibrary.utils.LogUtil {

    /**
     * Logs the message of an exception that was caught and handled.
     */
    public static void tryCatchLog(String msg) {
        // Every such message shares the tag "tryCatch", so all of them can be filtered together.
        e("tryCatch", msg);
    }
}
