/*
 * Forwards mini program share parameters to the shareWxMini method of the external
 * YaoWebGetOutData implementation. With them it passes the live activity, the web view held by
 * mSoftWeb, the action, execData and uniqueClickTag, so that implementation handles the share and
 * the reply.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;

import java.lang.ref.SoftReference;

public class ShareWXMiniExector extends AbsBaseExector {
    public String title;
    public String description;
    public String username;
    public String path;
    public String hdImagedata;
    public String thumbdata;
    public String webpageurl;
    public String type;
    public String sharetype;

    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        if (webView != null) {
            try {
                SoftReference<FragmentActivity> activity = webView.getActivity();
                // A finishing activity stops the share. If the reference was cleared, get()
                // returns null, and the resulting exception is printed by the catch below.
                if (activity != null && !activity.get().isFinishing()) {
                    Class cl = getExectorClazz();
                    if (cl != null) {
                        YaoWebGetOutData yaoWebOut = (YaoWebGetOutData) cl.newInstance();
                        yaoWebOut.shareWxMini(activity.get(), webView.mSoftWeb.get(),title, description, username, hdImagedata, path, type, sharetype, action, execData, uniqueClickTag);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callback(String data) {

    }
}
