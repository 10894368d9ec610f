/*
 * Delegates the request to the web view's bindWeiChart with action, callbackData and
 * uniqueClickTag, and logs any exception instead of rethrowing it. The result comes back through
 * callback, which logs it and forwards it to function only when isCallback is 1.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class TiXianExector extends AbsBaseExector {

    @Override
    public void execute(String callbackData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetTiXianExector", "action=================" + action);
        if (webView != null) {
            try {
                webView.bindWeiChart(action, callbackData, uniqueClickTag);
            } catch (Exception e) {
                LogUtil.i("GetTiXianExector", "e :" + e.toString());
            }
        }
    }

    @Override
    public void callback(String callbackData) {
        LogUtil.i("GetTiXianExector", "callbackData :" + callbackData);
        if (isCallback == 1) {
            if (function != null) {
                function.onCallBack(callbackData);
            }
        }
    }
}
