package com.miralix.baselibs.utils;

/**
 * The base library's name for yaoweblibrary's ToastUtils.
 */
public class ToastUtils extends com.miralix.yaoweblibrary.utils.ToastUtils {
}
