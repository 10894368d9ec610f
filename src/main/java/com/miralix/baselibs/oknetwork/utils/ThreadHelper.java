package com.miralix.baselibs.oknetwork.utils;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadHelper {

    /**
     * The pool size is twice the core count, capped at 10; for example, 4 cores give 8 threads and
     * 8 cores give 10.
     */
    private static final ExecutorService threadPool
            = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 < 10
            ? Runtime.getRuntime().availableProcessors() * 2
            : 10, new PriorityThreadFactory());

    /**
     * Runs the specified action on the UI thread.
     *
     * @param action the action to run on the UI thread
     */
    public static void runOnUiThread(Runnable action) {
        ThreadUtils.runOnUiThread(action);
    }

    /**
     * 检测当前处于任意线程是否为 ui 主线程
     *
     * @return true: ui主线程, false:  子线程
     */
    public static final boolean threadInMain() {
        // Compares thread ids with the main looper's thread, so the check works from any thread
        // without needing a Looper.
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    public static Future<?> runOnBackgroundThread(Runnable runnable) {
        // A null runnable is not submitted, and the caller gets null back instead of a Future.
        if (runnable == null) {
            return null;
        } else {
            return threadPool.submit(runnable);
        }
    }

}
