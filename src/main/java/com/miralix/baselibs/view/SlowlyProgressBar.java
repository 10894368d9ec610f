/*
 * Holds at most one ObjectAnimator on the bar's progress property, and each call cancels the
 * previous one before starting anew. Backward progress is ignored, and the animation that reaches
 * 100 hides the bar when it ends. After destroy(), every call returns at once.
 */
package com.miralix.baselibs.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Drives a page's progress bar: shown at the start of a load, moved smoothly to each reported
 * progress, hidden once the load reaches 100.
 */
public class SlowlyProgressBar {
    private ProgressBar progressBar;
    private ObjectAnimator animator;

    public SlowlyProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void onProgressStart() {
        if (progressBar == null) {
            return;
        }
        cancel();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void onProgressChange(final int newProgress) {
        // Example: at 60, a report of 40 is dropped, while a report of 60 still starts a 60-to-60
        // animation.
        if (progressBar == null || newProgress < progressBar.getProgress()) {
            return;
        }
        cancel();
        progressBar.setVisibility(View.VISIBLE);
        animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), newProgress);
        animator.setDuration(300);
        // cancel() also fires onAnimationEnd, so cancelling this animation hides the bar too;
        // onProgressStart sets VISIBLE after its cancel, so the bar still shows.
        if (newProgress >= 100) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
        animator.start();
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void destroy() {
        cancel();
        progressBar = null;
    }
}
