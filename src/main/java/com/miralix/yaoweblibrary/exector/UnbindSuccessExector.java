/*
 * Passes an unbind-success notice with unbind_type to a YaoWebGetOutData instance created by
 * reflection. It also passes the activity from the web view's mSoftWeb, plus action, callbackData
 * and uniqueClickTag. callback forwards data to function whenever one is set, without checking
 * isCallback.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class UnbindSuccessExector extends AbsBaseExector {
    public int unbind_type;

    @Override
    public void execute(String callbackData, YaoWebView.InnerWebView webView) {
        LogUtil.d("UnbindSuccessExector", "action=================" + action);
        if (webView != null) {
            try {
                Class cls = getExectorClazz();
                // A null class or a null mSoftWeb throws here, and the catch prints and logs it.
                Object obj = cls.newInstance();
                ((YaoWebGetOutData) obj).unBindSuccess(webView.mSoftWeb.get(), action, callbackData, uniqueClickTag, unbind_type);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i("UnbindSuccessExector", "setSendMessage ee :" + e.toString());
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
