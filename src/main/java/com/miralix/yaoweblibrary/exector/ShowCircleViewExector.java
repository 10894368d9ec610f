/*
 * Forwards a show-circle-view request from the page to a YaoWebGetOutData instance created by
 * reflection. The request carries the current activity, id and circleEnabled, and nothing is sent
 * back to the page.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class ShowCircleViewExector extends AbsBaseExector {

    private String TAG = "ShowCircleViewExector";
    private int id;
    private boolean circleEnabled;

    @Override
    public void execute(String callbackData, YaoWebView.InnerWebView webView) {
        try {
            LogUtil.i(TAG, "execute :" + action);
            if (webView != null) {
                Class cls = getExectorClazz();
                SoftReference<FragmentActivity> fragmentActivitySoftReference = webView.getActivity();
                // The web view, the exector class and a live activity must all be present. If any
                // one is missing, execute returns quietly.
                if (fragmentActivitySoftReference != null && fragmentActivitySoftReference.get() != null && cls != null) {
                    // newInstance needs an accessible no-argument constructor. If that fails, or
                    // the object is not a YaoWebGetOutData, the exception lands in the catch below
                    // and is only printed.
                    Object obj = cls.newInstance();
                    ((YaoWebGetOutData) obj).showCircleView(fragmentActivitySoftReference.get(), id, circleEnabled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String data) {

    }
}
