/*
 * Opens another app by package name. The configured YaoWebGetOutData class receives the activity,
 * the web view and packageName. callback sends any result string it is given to the bridge reply
 * function.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;

import java.lang.ref.SoftReference;

public class AppOpenExector extends AbsBaseExector {
    /**
     * Package to open, taken from the request and passed on as it is, without any emptiness check.
     */
    public String packageName;

    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {
        if (webView != null) {
            try {
                SoftReference<FragmentActivity> ref = webView.getActivity();
                // Nothing happens while the activity is finishing; an unset handler class is also
                // skipped.
                if (ref != null && !ref.get().isFinishing()) {
                    Class<?> clazz = getExectorClazz();
                    if (clazz != null) {
                        YaoWebGetOutData exector = (YaoWebGetOutData) clazz.newInstance();
                        exector.appOpen(ref.get(), webView.mSoftWeb.get(), packageName);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void callback(String callbackData) {
        if (function != null) {
            function.onCallBack(callbackData);
        }
    }
}
