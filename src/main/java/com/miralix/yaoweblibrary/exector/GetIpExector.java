/*
 * Replies to the page with the device IP as {"ip": "..."}, read through YaoLibAppUtils.GetPhoneIP.
 * The reply is built and sent within execute, so callback is empty.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.YaoLibAppUtils;
import com.miralix.yaoweblibrary.utils.YaoWebJsonFormatter;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 功能：获取ip
 */

public class GetIpExector extends AbsBaseExector {

    @Override
    public void execute(String h5tag, YaoWebView.InnerWebView get) {
        LogUtil.d("GetIpExector", "action=================" + action);
        if (get != null) {
            try {
                if (get.getActivity() != null) {
                    final JSONObject object = new JSONObject();
                    String ip = getPhoneIP(get.getActivity());
                    // A null IP becomes "" so the JSON always carries an "ip" string.
                    if (ip == null) {
                        ip = "";
                    }
                    object.put("ip", ip);
                    if (function != null) {
                        function.onCallBack(object.toString());
                        // Logged only after the reply is sent, and only when function is set.
                        LogUtil.d("GetIpExector","get_geo callback location:" + YaoWebJsonFormatter.jsonFormatter(object.toString()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callback(String callbackStr) {

    }

    /**
     * Returns "" when the soft reference is null or its activity has been collected, so no Context
     * is passed on in that case.
     */
    public String getPhoneIP(SoftReference<FragmentActivity> activity) {
        if (activity != null && activity.get() != null) {
            return YaoLibAppUtils.GetPhoneIP(activity.get());
        }
        return "";
    }

}
