/*
 * Passes the source data and the inherited callback function to the sendMessage method of a fresh
 * instance of the class from getExectorClazz, so that implementation answers the page. Unlike most
 * executors here, it needs no web view or activity. callback forwards data to the same function
 * unconditionally.
 */
package com.miralix.yaoweblibrary.exector;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class SetSendMessageExector extends AbsBaseExector {
    @Override
    public void setFunction(CallBackFunction function) {
        this.function = function;
    }

    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetSendMessageExector", "action=================" + action);
        try {

            Class cl = getExectorClazz();
            if (cl != null){
                YaoWebGetOutData yaoWebOut = (YaoWebGetOutData) cl.newInstance();
                yaoWebOut.sendMessage(getSourceData(), function);
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i("GetSendMessageExector", "setSendMessage ee :" + e.toString() );
        }
    }

    @Override
    public void callback(String data) {
        if (function!=null){
            function.onCallBack(data);
        }
    }
}
