/*
 * Opens the host app's OPEN_MEITIHAO_PAGE screen for the tvmid the page supplied, using a new
 * instance of the configured host class. Nothing is sent back to the page, so callback stays
 * empty.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.config.YaoWebConstants;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class MeitiHaoPageExector extends AbsBaseExector {

    public String tvmid;

    @Override
    public void execute(String response, YaoWebView.InnerWebView wv) {
        LogUtil.d("GetMeitiHaoPageExector", "action=================" + action);
        if (wv != null)
            try {
                SoftReference<FragmentActivity> activity = wv.getActivity();
                Class<?> clazz = getExectorClazz();
                // Returns quietly when the web view's activity was reclaimed or no host class is
                // configured, so no screen opens and no error reaches the page.
                if (activity == null || activity.get() == null || clazz == null) {
                    return;
                }
                YaoWebGetOutData impl = (YaoWebGetOutData) clazz
                        .newInstance();
                impl.startActivity(activity.get(), YaoWebConstants.OPEN_MEITIHAO_PAGE, -1, tvmid);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

   
    @Override
    public void callback(String params) {

    }

}
