/*
 * Broadcasts a tab-refresh intent carrying the tab positions in index, sent through the activity
 * held by the web view. Before anything is sent, execute needs a web view, a live activity and a
 * non-null exector class. If creating that class fails, the error is printed and no broadcast goes
 * out.
 */
package com.miralix.yaoweblibrary.exector;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Description: 广播通知刷新指定的tab
 */

public class TabRefreshExector extends AbsBaseExector {

    /**
     * Tab positions, sent as the tab_refresh_num extra.
     */
    public List<Integer> index;

    @Override
    public void execute(String callbackData, YaoWebView.InnerWebView webView) {
        if (webView != null) {
            final Class cls = getExectorClazz();
            try {
                final SoftReference<FragmentActivity> mSoftWeb = webView.getActivity();
                if (mSoftWeb != null && mSoftWeb.get() != null
                        && cls != null) {
                    // This instantiation runs before the broadcast, so an exception here skips the
                    // send.
                    YaoWebGetOutData obj = (YaoWebGetOutData) cls.newInstance();
                    try {
                        Intent intent = new Intent("com.miralix.xiaomailife");
                        intent.putExtra("type", "tab_refresh");
                        // The cast succeeds only when the list's runtime type is Serializable,
                        // such as ArrayList. Otherwise the ClassCastException is caught below and
                        // nothing is broadcast. A null list casts fine and is sent as a null
                        // extra.
                        intent.putExtra("tab_refresh_num", (Serializable) index);
                        mSoftWeb.get().sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void callback(String data) {

    }
}
