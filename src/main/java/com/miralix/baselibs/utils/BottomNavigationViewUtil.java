/*
 * Sets a bottom navigation bar so its items neither hide labels nor shift.
 */
package com.miralix.baselibs.utils;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class BottomNavigationViewUtil {

    /**
     * Every item keeps its label and its place when selected.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // Labels show on every item, not only the selected one.
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Turns off the sideways shift of items on selection.
        view.setItemHorizontalTranslationEnabled(false);
    }
}
