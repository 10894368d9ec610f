/*
 * Asks the configured YaoWebGetOutData class to log the app out, passing only the host activity;
 * nothing is sent back to the page.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;

import java.lang.ref.SoftReference;

public class AppLogoutExector extends AbsBaseExector {
    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {
        if (webView != null) {
            try {
                SoftReference<FragmentActivity> ref = webView.getActivity();
                // Logout is skipped while the activity is finishing, and skipped silently when no
                // handler class is set.
                if (ref != null && !ref.get().isFinishing()) {
                    Class<?> clazz = getExectorClazz();
                    if (clazz != null) {
                        YaoWebGetOutData exector = (YaoWebGetOutData) clazz.newInstance();
                        exector.logOutApp(ref.get());
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    @Override
    public void callback(String callbackData) {

    }
}
