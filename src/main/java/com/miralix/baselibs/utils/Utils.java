/*
 * Helpers for views and strings: showing and hiding the soft keyboard, adding a file to the photo
 * album, and testing a string for one repeated character.
 */
package com.miralix.baselibs.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.miralix.yaoweblibrary.utils.YaoLibAppUtils;

public class Utils {

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard even when the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        // Focus comes first because the input method attaches only to the focused view; without
        // it, showSoftInput has nothing to show for.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Adds the image file to the photo album (yaoweblibrary's YaoLibAppUtils).
     */
    public static void insertMediaToPhotoAlbum(Context context, String path) {
        YaoLibAppUtils.insertMediaToPhotoAlbum(context, path);
    }

    /**
     * True when every character is the same one, the '-' separators of a UUID aside.
     */
    public static boolean isSameChar(String text) {
        // Example: "aaaa-aa" becomes "aaaaaa" and gives true; an empty string or one of only
        // dashes also gives true, and null text throws.
        String chars = text.replace("-", "");
        for (int i = 1; i < chars.length(); i++) {
            if (chars.charAt(i) != chars.charAt(0)) {
                return false;
            }
        }
        return true;
    }
}
