/*
 * Hides the soft keyboard for an activity: it searches the activity's view hierarchy for a view
 * that has a window token, then asks InputMethodManager to hide input for that window.
 */
package com.evrera.pay.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    private static final String TAG = KeyboardUtil.class.getSimpleName();

    private KeyboardUtil() {
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        final View view = activity.getWindow().getDecorView();
        // 遍历整个view层次 找到带有token的view
        hideKeyboardInView(view);
    }

    /**
     * 遍历整个view的层次 寻找出带有token的view 如果找到则关闭软键盘
     */
    private static boolean hideKeyboardInView(View view) {
        // The search is depth-first. A view that has a token is tried on its own, and its children
        // are visited only when it has none. If hideSoftInputFromWindow returns false because
        // nothing was hidden, the parent goes on to later siblings; a true result stops the walk.
        try {
            IBinder token = view.getWindowToken();
            if (token != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // 尝试关闭软键盘
                return inputMethodManager.hideSoftInputFromWindow(token, 0);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (hideKeyboardInView(group.getChildAt(i))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(), e);
        }
        return false;
    }
}
