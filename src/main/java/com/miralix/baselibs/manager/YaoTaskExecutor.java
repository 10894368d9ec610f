package com.miralix.baselibs.manager;

import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskExecutor;

/**
 * The base library's name for YaoWebTaskExecutor.
 */
public abstract class YaoTaskExecutor<T> extends YaoWebTaskExecutor<T> {
}
