/*
 * Keeps one process-wide manager with two executors whose daemon threads live for the whole
 * process. Both add methods wrap the task the same way. exec runs on a worker, a thrown exception
 * is printed and swallowed, and the result is then posted to the main looper for onMainSuccess.
 * Because of that post, onMainSuccess is delivered asynchronously even when the task is added from
 * the main thread.
 */
package com.miralix.yaoweblibrary.manager.asynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs YaoWebTaskExecutors: addTask one at a time in order on a single worker (writes that must
 * not overlap), addTaskPool side by side on a pool.
 */
public class YaoWebTaskManager {

    private static YaoWebTaskManager instance;

    /**
     * Single thread, so tasks added with addTask run strictly one after another in the order they
     * were added.
     */
    private final ExecutorService serial = Executors.newSingleThreadExecutor(factory("YaoTask-serial"));
    /**
     * Up to four pool tasks run at once and further ones queue; all four threads carry the same
     * name.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(4, factory("YaoTask-pool"));

    /**
     * Created lazily on first call; synchronized so that two threads cannot each build an instance
     * and its thread pools.
     */
    public static synchronized YaoWebTaskManager getInstance() {
        if (instance == null) {
            instance = new YaoWebTaskManager();
        }
        return instance;
    }

    public <T> void addTask(YaoWebTaskExecutor<T> executor) {
        serial.execute(job(executor));
    }

    public <T> void addTaskPool(YaoWebTaskExecutor<T> executor) {
        pool.execute(job(executor));
    }

    private static <T> Runnable job(final YaoWebTaskExecutor<T> executor) {
        return new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = executor.exec();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // A Handler on the main looper is built per job, so results arrive on the UI
                // thread whichever worker ran exec.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        executor.onMainSuccess(result);
                    }
                });
            }
        };
    }

    private static ThreadFactory factory(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                // Daemon threads do not keep the process's JVM from exiting while tasks are idle
                // or queued.
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
