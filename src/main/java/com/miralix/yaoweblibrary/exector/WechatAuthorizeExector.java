/*
 * Forwards an authorization request to WechatAuthorize on a YaoWebGetOutData instance created by
 * reflection. The request carries the activity from mSoftWeb plus action, callbackData and
 * uniqueClickTag. Failures in creating the object, or a null reference, are printed and logged.
 * callback forwards data whenever function is set.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class WechatAuthorizeExector extends AbsBaseExector {

    @Override
    public void execute(String callbackData, YaoWebView.InnerWebView webView) {
        LogUtil.d("WechatAuthorizeExector", "action=================" + action);
        if (webView != null) {
            try {
                Class cls = getExectorClazz();
                Object obj = cls.newInstance();
                ((YaoWebGetOutData) obj).WechatAuthorize(webView.mSoftWeb.get(), action, callbackData, uniqueClickTag);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i("WechatAuthorizeExector", "setSendMessage ee :" + e.toString());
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
