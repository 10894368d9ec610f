/*
 * Stand-in for the GDT (Tencent ads) SDK's interstitial ad (not served): every load finds no ad
 * and the listener hears onNoAD on the main thread; with nothing loaded, show() shows nothing.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {

    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String placeId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(-1, "no ad"));
                }
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
