/*
 * Converts between dp and pixels using the screen density.
 */
package com.miralix.baselibs.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds instead of truncating: 10 dp at density 2.75 is 27.5, plus 0.5 gives
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(int px, Context context) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
