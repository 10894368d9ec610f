/*
 * Forwards decodestr, with the action, content and click tag, to decodeToken on the configured
 * YaoWebGetOutData class. callback relays any string it is given to the bridge reply function, if
 * one is set.
 */
package com.miralix.yaoweblibrary.exector;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class DecodeTokenExector extends AbsBaseExector  {
    public String decodestr;
    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {
        try {
            LogUtil.i("DecodeTokenExector", "action=================" + action);
            LogUtil.i("DecodeTokenExector", "decodestr=================" + decodestr);
            // A null or empty decodestr, or a missing web view, means no call at all.
            if(!TextUtils.isEmpty(decodestr)&&webView!=null) {
                Class<?> clazz = getExectorClazz();
                YaoWebGetOutData exector = (YaoWebGetOutData) clazz.newInstance();
                exector.decodeToken(webView.mSoftWeb.get(), decodestr, action, content, uniqueClickTag);
            }
        }catch (Exception e){
            // Reflection and handler errors are printed and dropped.
            ThrowableExtension.printStackTrace(e);
        }
    }


    @Override
    public void callback(String callbackData) {
        if(function!=null)
            function.onCallBack(callbackData);
    }
}
