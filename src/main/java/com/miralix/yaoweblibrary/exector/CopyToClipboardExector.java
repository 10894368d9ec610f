/*
 * Puts text on the system clipboard through the legacy android.text.ClipboardManager. When
 * isCallback is 1 and a reply function is set, it answers the page with a JSON object whose status
 * is 0.
 */
package com.miralix.yaoweblibrary.exector;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class CopyToClipboardExector extends AbsBaseExector {
    public String text;

    /**
     * The deprecation warning comes from the older text ClipboardManager type used below.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {
        try {
            LogUtil.d("GetCopyToClipboardExector", "action=================" + action);
            
            if (webView != null) {
                SoftReference<FragmentActivity> ref = webView.getActivity();
                if (ref != null && ref.get() != null) {
                    ClipboardManager cm = (ClipboardManager) ref.get().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(text);
                    // The reply is built only after setText returns, so an exception from
                    // getSystemService or setText skips it.
                    if (isCallback == 1 && function != null) {
                        JSONObject obj = new JSONObject();
                        obj.put("status", 0);
                        function.onCallBack(obj.toString());
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Replies are sent straight from execute, so this method stays empty.
     */
    @Override
    public void callback(String callbackData) {

    }
}
