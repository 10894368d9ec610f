package com.miralix.baselibs.utils;

/**
 * The base library's name for yaoweblibrary's FileUtils.
 */
public class FileUtils extends com.miralix.yaoweblibrary.utils.FileUtils {
}
