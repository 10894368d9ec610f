/*
 * Widens a dialog's window to the full screen width while keeping its height to its content.
 */
package com.miralix.baselibs.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class DisplayMetricsUtil {

    /**
     * Makes the dialog's window as wide as the screen.
     */
    public static void changeWindowDisplay(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        // getWindow can be null, and the dialog is then left as it is.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Changes to the params take effect only when set back on the window.
            window.setAttributes(params);
        }
    }
}
