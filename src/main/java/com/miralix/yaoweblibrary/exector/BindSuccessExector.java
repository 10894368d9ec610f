/*
 * Reports a successful binding. It forwards bind_type, telephone_num and openid, with the action,
 * content and click tag, to bindSuccess on the configured YaoWebGetOutData class. callback relays
 * any result string to the bridge reply function when one is set.
 */
package com.miralix.yaoweblibrary.exector;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class BindSuccessExector extends AbsBaseExector {
    public String telephone_num;
    public String openid;
    /**
     * Passed on unchanged; its meaning is up to the bindSuccess implementation.
     */
    public int bind_type;

    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {
        LogUtil.d("BindSuccessExector", "action=================" + action);
       
        LogUtil.d("BindSuccessExector", "telephone_num=================" + telephone_num);
        
        LogUtil.d("BindSuccessExector", "unionid=================" + openid);
        
        if (webView != null) {
            try {

                Class<?> clazz = getExectorClazz();
                YaoWebGetOutData exector = (YaoWebGetOutData) clazz.newInstance();
                // The web view comes from its soft reference and is passed as it is, even if that
                // reference has been cleared.
                exector.bindSuccess(webView.mSoftWeb.get(), action, content, uniqueClickTag, bind_type, telephone_num, openid);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                // Failures, including reflection errors, are both printed and logged, then
                // dropped.
                LogUtil.i("BindSuccessExector", "setSendMessage ee :" + e.toString());
            }
        }
    }

    @Override
    public void callback(String callbackData) {
        if (function != null)
            function.onCallBack(callbackData);
    }
}
