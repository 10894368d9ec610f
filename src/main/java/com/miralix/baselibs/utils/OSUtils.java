/*
 * Tells callers whether the running Android version is too old for a translucent, immersive status
 * bar.
 */
package com.miralix.baselibs.utils;

import android.os.Build;

public class OSUtils {

    /**
     * A translucent status bar needs Android 4.4 (KitKat) or later.
     */
    public static boolean isOSNotSupportImmersionBar() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
