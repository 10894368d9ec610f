/*
 * Answers the page at once with the device's IMEI and Android ID as JSON under "imei" and
 * "android_id". Both values are read through YaoLibAppUtils, using the web view's activity as the
 * Context. The reply goes to function inside execute, so callback does nothing.
 */
package com.miralix.yaoweblibrary.exector;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.YaoLibAppUtils;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class GetAndroidDeviceInfoExector extends AbsBaseExector {
    @Override
    public void execute(String h5tag, YaoWebView.InnerWebView get) {
        LogUtil.i("GetAndroidDeviceInfoExector", "action=================" + action);
        if (get != null) {
            try {
                // getActivity returns a SoftReference, which the collector can clear under memory
                // pressure. Both the reference and its target are checked, and if either is
                // missing the page gets no reply.
                if (get.getActivity() != null) {
                    SoftReference<FragmentActivity> weakActivity = get.getActivity();
                    if (weakActivity != null && weakActivity.get() != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("imei", getIMEI(weakActivity.get()));
                        jsonObject.put("android_id", getAndroidId(weakActivity.get()));
                        String callbackStr = jsonObject.toString();
                        if (function != null) {
                            function.onCallBack(callbackStr);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Left empty because the reply is sent synchronously from execute.
     */
    @Override
    public void callback(String callbackStr) {

    }

    /**
     * Delegates straight to YaoLibAppUtils; getAndroidId below does the same for the Android ID.
     */
    public String getIMEI(Context context) {
        return YaoLibAppUtils.getIMEI(context);
    }


    public String getAndroidId(Context context) {
        return YaoLibAppUtils.getAndroidId(context);
    }

}
