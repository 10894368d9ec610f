/*
 * Stand-in for the Baidu ads SDK's splash ad (not served): no ad is ever available, so the
 * listener hears onAdFailed on the main thread.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {

    private SplashAdListener listener;

    /**
     * Nothing is added to parent in this stub; the Baidu SDK shows the splash ad there.
     */
    public SplashAd(Activity activity, ViewGroup parent, SplashAdListener listener, String placeId, boolean canClick) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (SplashAd.this.listener != null) {
                    SplashAd.this.listener.onAdFailed("no ad");
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
