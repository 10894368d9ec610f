/*
 * Builds a CloseH5Event from the action, content and click tag, and hands it to the web view's
 * closeH5. No reply is sent.
 */
package com.miralix.yaoweblibrary.exector;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.CloseH5Event;

public class CloseH5Exector extends AbsBaseExector {

    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {
        if (webView != null) {
            try {
                CloseH5Event event = new CloseH5Event(action, content, uniqueClickTag);
                // Exceptions are printed and dropped, so the page is not told of a failure.
                webView.closeH5(event);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    @Override
    public void callback(String callbackData) {

    }


}
