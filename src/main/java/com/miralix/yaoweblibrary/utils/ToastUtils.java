/*
 * Shows toasts and swallows any exception that showing one throws.
 */
package com.miralix.yaoweblibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * representation all caution, prompt and help infomation
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showLongToast(Context context, String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showShortToast(Context context, String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getString runs outside the try block, so an unknown resource id still throws here.
     */
    public static void showToast(Context context, int stringRes) {
        showToast(context, context.getString(stringRes));
    }
}
