/*
 * Opens the given url in the host app under the OPEN_JD_URL key and, if the page asked for a
 * callback, replies with a status of 0. The reply does not depend on whether the screen actually
 * opened: a null web view, a reclaimed activity or a missing host class still yields status 0.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.config.YaoWebConstants;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class OpenJdUrlExector extends AbsBaseExector {

    public String url;

    @Override
    public void execute(String response, YaoWebView.InnerWebView wv) {
        try {
            LogUtil.d("GetOpenJdExector", "action=================" + action);
            if (wv != null) {

                Class<?> clazz = getExectorClazz();
                SoftReference<FragmentActivity> activity = wv.getActivity();
                if (activity != null && activity.get() != null && clazz != null) {
                    YaoWebGetOutData impl = (YaoWebGetOutData) clazz
                            .newInstance();
                    impl.startActivity(activity.get(), YaoWebConstants.OPEN_JD_URL, -1, url);
                }
            }

            // Any exception before this point, such as a failing host constructor, skips the reply
            // entirely because the catch below is empty.
            if (isCallback == 1) {
                JSONObject json = new JSONObject();
                json.put("status", 0);
                if (function != null) {
                    function.onCallBack(json.toString());
                }

            }
        } catch (Exception e) {
        }

    }
    
    @Override
    public void callback(String params) {
    }
}
