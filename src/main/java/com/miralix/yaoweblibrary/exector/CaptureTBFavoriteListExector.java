/*
 * Hands the raw request data and the bridge reply function to startAliFavoriteListActivity on the
 * configured YaoWebGetOutData class. That handler therefore holds the reply path itself, and
 * callback here does nothing.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;

import java.lang.ref.SoftReference;

public class CaptureTBFavoriteListExector extends AbsBaseExector {
    public String match;
    public String url;

    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {

        
        if (webView != null) {
            try {

                Class<?> clazz = getExectorClazz();

                SoftReference<FragmentActivity> ref = webView.getActivity();
                // The call needs a live activity reference and a set handler class; otherwise the
                // request is dropped.
                if (ref != null && ref.get() != null && clazz != null) {
                    YaoWebGetOutData exector = (YaoWebGetOutData) clazz.newInstance();
                    // The reply function is passed as it is now; clearing the field later in
                    // onDestry does not take it back from the handler.
                    exector.startAliFavoriteListActivity(ref.get(), getSourceData(), function);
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
