/*
 * Replaces the image view's touch handling with a GestureDetector. A confirmed single tap becomes
 * onPhotoTap with coordinates relative to the view's size, and a long press becomes
 * performLongClick. No zoom or pan is done.
 */
package com.miralix.baselibs.view.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The image of the image viewer: reports a single tap through
 * {@link PhotoViewAttacher.OnPhotoTapListener} and a long press through the view's long-click
 * listener.
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN makes onTouchEvent return true, so the rest of the gesture
                // reaches the detector.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    // Example: a tap at (150, 50) on a 300x100 view reports (0.5, 0.5);
                    // Math.max(1, ...) avoids dividing by zero before layout.
                    photoTapListener.onPhotoTap(PhotoView.this, e.getX() / Math.max(1, getWidth()),
                            e.getY() / Math.max(1, getHeight()));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class's click handling never sees the events, so an OnClickListener is not
        // called; only the long-click path above is reached.
        return gestureDetector.onTouchEvent(event);
    }
}
