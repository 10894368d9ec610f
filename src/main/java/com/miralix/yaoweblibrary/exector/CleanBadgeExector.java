/*
 * Passes the raw request data to startActivity on the configured YaoWebGetOutData class, under the
 * key clean_badge with a type of -1. There is no reply.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;

import java.lang.ref.SoftReference;

public class CleanBadgeExector extends AbsBaseExector {

    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {
        // Any exception here is swallowed, with no printing and no logging.
        try {
            String data = getSourceData();
            // Nothing is done when the raw data is null or empty or there is no web view.
            if (!TextUtils.isEmpty(data) && webView != null) {
                Class<?> clazz = getExectorClazz();
                SoftReference<FragmentActivity> ref = webView.getActivity();
                if (ref != null && ref.get() != null && clazz != null) {
                    YaoWebGetOutData exector = (YaoWebGetOutData) clazz.newInstance();
                    exector.startActivity(ref.get(), "clean_badge", -1, data);
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void callback(String callbackData) {
    }
}
