/*
 * Subclasses supply the background work in exec and may override onMainSuccess, whose default
 * ignores the result.
 */
package com.miralix.yaoweblibrary.manager.asynctask;

/**
 * A background job for YaoWebTaskManager: exec runs on a worker thread, onMainSuccess gets its
 * result on the main thread. When exec throws, onMainSuccess is not called.
 */
public abstract class YaoWebTaskExecutor<T> {

    public abstract T exec() throws Exception;

    public void onMainSuccess(T result) {
    }
}
