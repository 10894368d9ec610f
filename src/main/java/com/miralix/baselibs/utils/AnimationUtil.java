/*
 * Builds alpha fade animations with a given length.
 */
package com.miralix.baselibs.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {

    /**
     * Fade in over the duration, in ms.
     */
    public static Animation in(long duration) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Fade out over the duration, in ms; the view stays hidden after.
     */
    public static Animation out(long duration) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        // Without fillAfter the view would jump back to full opacity when the fade ends.
        animation.setFillAfter(true);
        return animation;
    }
}
