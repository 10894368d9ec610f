/*
 * Image helpers that pass straight through to YaoWebBitmapUtils.
 */
package com.miralix.baselibs.utils;

import android.graphics.Bitmap;

import com.miralix.yaoweblibrary.utils.YaoWebBitmapUtils;

import java.io.File;

/**
 * The base library's names for yaoweblibrary's YaoWebBitmapUtils.
 */
public class BitmapUtils {

    public static Bitmap compressBmpFromFile(String path, int width, int height) {
        return YaoWebBitmapUtils.compressBmpFromFile(path, width, height);
    }

    public static boolean saveBitmapToDisk(File file, Bitmap bitmap) {
        // The argument order is swapped relative to writeToFile.
        return YaoWebBitmapUtils.writeToFile(bitmap, file);
    }
}
