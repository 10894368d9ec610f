/*
 * Opens a mall URL in response to a web page command, then may report back to the page. execute
 * creates the class returned by getExectorClazz reflectively and hands its startActivity the
 * OPEN_TB_TMALL_URL code with getSourceData(), action, the raw response and uniqueClickTag.
 * callback later forwards params to the page function, but only under the flag rules it checks.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.config.YaoWebConstants;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class OpenTbMallUrlExector extends AbsBaseExector {

    public String url;

    public int get_innerhtml;

    @Override
    public void execute(String response, YaoWebView.InnerWebView wv) {
        LogUtil.d("GetOpenTbMallExector", "action=================" + action);
        // This if has no braces, so it guards the whole try; a null web view skips everything,
        // logging included.
        if (wv != null)
            try {
                Class<?> clazz = getExectorClazz();
                SoftReference<FragmentActivity> activity = wv.getActivity();
                if (activity == null || activity.get() == null || clazz == null) {
                    return;
                }
                YaoWebGetOutData impl = (YaoWebGetOutData) clazz.newInstance();
                impl.startActivity(activity.get(), YaoWebConstants.OPEN_TB_TMALL_URL, -1, getSourceData(), action, response, uniqueClickTag);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    public void callback(String params) {
        // Example: isCallback 1 with get_innerhtml 1 sends nothing, and a null function is never
        // called.
        if (get_innerhtml == 0 && isCallback == 1 && function != null) {
            function.onCallBack(params);
        }
    }
}
