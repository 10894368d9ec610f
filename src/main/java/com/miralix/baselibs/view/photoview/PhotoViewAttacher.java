/*
 * Holds only the tap listener interface that PhotoView calls; the class itself has no state or
 * behaviour.
 */
package com.miralix.baselibs.view.photoview;

import android.view.View;

/**
 * The listener types of {@link PhotoView} (the PhotoView 1.x API the image viewer is written
 * against).
 */
public class PhotoViewAttacher {

    /**
     * A single tap on the view; x and y are the tap's place as fractions of the view's size.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
