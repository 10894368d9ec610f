package com.miralix.baselibs.oknetwork.utils;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates threads that set their own Android priority, background unless another is given, before
 * running the task. Threads are named with a counter starting at 1.
 */
public class PriorityThreadFactory implements ThreadFactory {
    private int priority = Process.THREAD_PRIORITY_BACKGROUND;

    private final AtomicInteger mCount = new AtomicInteger(1);

    public PriorityThreadFactory() {

    }

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // e.g. the first two threads are named PriorityThreadFactory#1 and
        // PriorityThreadFactory#2; the atomic counter keeps names unique across concurrent calls.
        return newThread(r, "PriorityThreadFactory#" + mCount.getAndIncrement());
    }

    public Thread newThread(final Runnable r, String name) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                try {
                    // Priority is set inside the new thread because setThreadPriority acts on the
                    // calling thread; a failure is ignored and the task still runs.
                    Process.setThreadPriority(priority);
                } catch (Throwable t) {

                }
                r.run();
            }
        };
        return new Thread(wrapper, name);
    }
}
