/*
 * Calls startActivity on the configured YaoWebGetOutData class with the key chat_tofriend, a type
 * of -1, tvmid, nickname and headimgurl. No reply is sent.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class ChartToFriendExector extends AbsBaseExector {
    /**
     * Required: a null or empty value skips the request. nickname and headimgurl are passed as
     * they are, even when empty.
     */
    public String tvmid;
    public String nickname;
    public String headimgurl;
    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetChartToFriendExector", "action=================" + action);
        
        try {
            if(!TextUtils.isEmpty(tvmid)&&webView!=null){
                Class<?> clazz = getExectorClazz();
                if (webView != null) {
                    SoftReference<FragmentActivity> ref = webView.getActivity();
                    // Needs a live activity reference and a set handler class.
                    if (ref != null&&ref.get()!=null&&clazz!=null) {
                        YaoWebGetOutData exector = (YaoWebGetOutData) clazz.newInstance();
                        exector.startActivity(ref.get(), "chat_tofriend", -1, tvmid,nickname,headimgurl);
                    }
                }
            }
        }catch (Exception e){
            // Errors are printed and swallowed.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void callback(String callbackData) {

    }
}
