/*
 * Runs a task on the Android main thread, either right away or through a posted handler.
 */
package com.miralix.baselibs.oknetwork.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable action) {
        // Equal loopers mean the caller is already on the main thread, so the action runs before
        // this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            // Otherwise it is queued on the main looper and runs later.
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
