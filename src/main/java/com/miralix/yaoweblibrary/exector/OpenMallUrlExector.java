/*
 * Opens a mall url inside the host app and can confirm to the page. execute passes the nav title,
 * source data and url to a new host instance under OPEN_MALL_URL, with type TYPE_MALL. Then, when
 * isCallback is 1, it replies with status 0 whether or not anything was opened.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.config.YaoWebConstants;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class OpenMallUrlExector extends AbsBaseExector {


    /**
     * Public and static, so a change here affects every instance; it is the value passed as the
     * type argument.
     */
    public static int TYPE_MALL = 400;

    public String nav_title;

    public String url;
    
    @Override
    public void execute(String response, YaoWebView.InnerWebView wv) {
        LogUtil.d("GetOpenMallExector", "action=================" + action);
        try {
            // An empty url skips the launch but still lets the status reply below run.
            if (!TextUtils.isEmpty(url)) {
                if (wv != null) {
                    Class<?> clazz = getExectorClazz();
                    SoftReference<FragmentActivity> activity = wv.getActivity();
                    if (activity != null && activity.get() != null && clazz != null) {
                        YaoWebGetOutData impl = (YaoWebGetOutData) clazz
                                .newInstance();
                        impl.startActivity(activity.get(), YaoWebConstants.OPEN_MALL_URL, TYPE_MALL, nav_title, getSourceData(), url);
                    }
                }
            }

            if (isCallback == 1) {
                JSONObject json = new JSONObject();
                json.put("status", 0);
                if (function != null) {
                    function.onCallBack(json.toString());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    

    @Override
    public void callback(String params) {

    }

}
