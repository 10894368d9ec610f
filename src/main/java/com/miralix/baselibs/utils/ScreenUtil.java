/*
 * Converts dp to pixels and reads the system status bar height, both through the given context's
 * resources.
 */
package com.miralix.baselibs.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * The status bar's height in pixels, 0 when the system does not say.
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier yields 0 when the platform has no such dimen, hence the 0 fallback below.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
