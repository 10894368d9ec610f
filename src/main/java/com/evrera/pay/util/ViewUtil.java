/*
 * Converts between dp and pixels with the screen density from UmfContext, and looks up resource
 * ids by name in the app's package.
 */
package com.evrera.pay.util;

import android.content.Context;

import com.evrera.pay.code.UmfContext;

public class ViewUtil {

    static {
        ViewHelper.class.getSimpleName();
    }

    private ViewUtil() {
    }

    public static int dip2px(float dipValue) {
        final float scale = UmfContext.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10.3 dp at
        // density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int getResourcesId(String name, String type) {
        Context context = UmfContext.getInstance();
        // getIdentifier returns 0 when no resource matches.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        return id;
    }

    public static int px2dip(float pxValue) {
        final float scale = UmfContext.getInstance().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
