/*
 * Opens a native module chosen by module_type: startActivity on the configured YaoWebGetOutData
 * class receives YaoWebConstants.CALL_NATIVE_MODULE, the type and one string. That string is url
 * for type 3 and param for any other type. For example, module_type 5 sends param and ignores url.
 * No reply is sent back.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.config.YaoWebConstants;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class CallNativeExector extends AbsBaseExector {

    /**
     * An int field starts at 0, so a request that leaves it unset takes the param branch.
     */
    public int module_type;
    public String param;
    public String url;

    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {

        LogUtil.d("CallNativeExector", "action=================" + action);

        LogUtil.d("CallNativeExector", "module_type=================" + module_type);
        
        if (webView != null) {
            try {

                Class<?> clazz = getExectorClazz();
                SoftReference<FragmentActivity> ref = webView.getActivity();
                // Needs a live activity and a set handler class; otherwise the call is skipped
                // with nothing logged.
                if (ref != null && ref.get() != null && clazz != null) {
                    YaoWebGetOutData exector = (YaoWebGetOutData) clazz.newInstance();
                    // module type 3 passes the url instead of the param
                    if (module_type == 3) {
                        exector.startActivity(ref.get(), YaoWebConstants.CALL_NATIVE_MODULE, module_type, url);
                    } else {
                        exector.startActivity(ref.get(), YaoWebConstants.CALL_NATIVE_MODULE, module_type, param);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                // Failures are printed and logged, then dropped; the page gets no error reply.
                LogUtil.i("CallNativeExector", "setSendMessage ee :" + e.toString());
            }
        }
    }

    @Override
    public void callback(String callbackData) {

    }


}
