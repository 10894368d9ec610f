/*
 * Clears the "inv_folder" ad cache in internal storage and in the external cache.
 */
package com.miralix.baselibs.utils;

import android.content.Context;

import java.io.File;

/**
 * Empties the ad caches (the "inv_folder" trees that FileUtils keeps ad covers and gifs in).
 */
public class CleanUtils {

    public static void cleanErrorADCache(Context context) {
        // "inv_folder" is appended directly to getRootPath with no separator added here.
        FileUtils.clearFolder(FileUtils.getRootPath(context) + "inv_folder");
    }

    public static void cleanExternalErrorADCache(Context context) {
        // Null when external storage is not available, so the external cache is then left alone.
        File cache = context.getExternalCacheDir();
        if (cache != null) {
            FileUtils.clearFolder(cache + File.separator + "inv_folder");
        }
    }
}
