/*
 * Shows short or long toasts and catches any exception thrown while building or showing them,
 * printing its stack trace instead of propagating it.
 */
package com.miralix.tvmshare.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongToast(Context context,String msg){
        try {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShortToast(Context context,String msg){
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The string resource is resolved outside any try block, so a bad resource id or a null
     * context throws to the caller, not into the catch in showToast.
     */
    public static void showToast(Context context, int idRes) {
        showToast(context,context.getString(idRes) );
    }
}
