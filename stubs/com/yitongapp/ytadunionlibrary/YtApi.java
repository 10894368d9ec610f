/*
 * Stand-in for the yitongapp ad-union SDK's API object (not served): it has no ads, so an advert
 * request hands the listener an empty value on the main thread, and reports go nowhere.
 */
package com.yitongapp.ytadunionlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class YtApi {

    private Nets.onChaListener listener;

    public void init(Activity activity) {
    }

    public void getYtAdvertMode_2(int number, int mode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnValue("");
                }
            }
        });
    }

    public void sgtYtReport(String[] urls) {
    }

    public void setonChaListener(Nets.onChaListener listener) {
        this.listener = listener;
    }
}
