/*
 * Sets a view's background through setBackground from API 16, where it appeared, and through the
 * older setBackgroundDrawable below that.
 */
package com.evrera.pay.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class UmfCompatUtil {

    private UmfCompatUtil() {
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
