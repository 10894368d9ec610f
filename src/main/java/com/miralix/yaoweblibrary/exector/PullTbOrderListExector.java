/*
 * Opens an order list screen through the external YaoWebGetOutData implementation. It passes the
 * live activity, the source data from getSourceData and the inherited callback function, so the
 * opened screen can reply to the page directly.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class PullTbOrderListExector extends AbsBaseExector {
    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetPullTbOrderListExector", "action=================" + action);
        if (webView!=null){
            try {
                Class cl = getExectorClazz();
                SoftReference<FragmentActivity> fragmentActivitySoftReference = webView.getActivity();
                if (fragmentActivitySoftReference != null && fragmentActivitySoftReference.get() != null){
                    if (cl != null){
                        // The class from getExectorClazz is created fresh on every call, and
                        // nothing happens if it is null or the activity reference is cleared.
                        YaoWebGetOutData yaoWebOut = (YaoWebGetOutData) cl.newInstance();
                        yaoWebOut.startAliOrderListActivity(fragmentActivitySoftReference.get(), getSourceData(),function);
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
