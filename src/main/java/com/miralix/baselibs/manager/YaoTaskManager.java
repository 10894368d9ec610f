/*
 * A stateless eager singleton. Each call goes straight to YaoWebTaskManager's singleton, and this
 * class keeps no queue of its own.
 */
package com.miralix.baselibs.manager;

import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskManager;

/**
 * The base library's name for YaoWebTaskManager: the same serial worker and pool.
 */
public class YaoTaskManager {

    private static final YaoTaskManager instance = new YaoTaskManager();

    public static YaoTaskManager getInstance() {
        return instance;
    }

    public <T> void addTask(YaoTaskExecutor<T> executor) {
        // Since YaoTaskExecutor extends YaoWebTaskExecutor, the executor passes through without a
        // wrapper.
        YaoWebTaskManager.getInstance().addTask(executor);
    }

    public <T> void addTaskPool(YaoTaskExecutor<T> executor) {
        YaoWebTaskManager.getInstance().addTaskPool(executor);
    }
}
