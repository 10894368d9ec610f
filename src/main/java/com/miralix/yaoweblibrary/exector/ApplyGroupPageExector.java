/*
 * Calls startActivity on the configured YaoWebGetOutData class with
 * YaoWebConstants.OPEN_APPLYGROUP_PAGE, a type of -1 and group_id. The page gets no reply.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.config.YaoWebConstants;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class ApplyGroupPageExector extends AbsBaseExector {
    /**
     * Required: when it is null or empty, execute does nothing.
     */
    public String group_id;


    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {

        LogUtil.d("ApplyGroupPageExector", "action=================" + action);
       
        LogUtil.d("ApplyGroupPageExector", "group_id=================" + group_id);
        
        try {
            if (!TextUtils.isEmpty(group_id) && webView != null) {
                if (!TextUtils.isEmpty(group_id) && webView != null) {
                    Class<?> clazz = getExectorClazz();

                    SoftReference<FragmentActivity> ref = webView.getActivity();
                    // Only a live activity reference and a set handler class are required; unlike
                    // some other handlers, this one does not check whether the activity is
                    // finishing.
                    if (ref != null && ref.get() != null && clazz != null) {
                        YaoWebGetOutData exector = (YaoWebGetOutData) clazz.newInstance();
                        // -1 goes in the int argument; of the handlers here, only
                        // CallNativeExector passes a real type.
                        exector.startActivity(ref.get(), YaoWebConstants.OPEN_APPLYGROUP_PAGE, -1, group_id);
                    }
                }
            }
        } catch (Exception e) {
            // Reflection and handler failures are printed and swallowed, so the page learns
            // nothing of them.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void callback(String callbackData) {

    }
}
