/*
 * Handles an app-install check. It builds a CheckAppInstallBean from the package and APK names,
 * creates the configured YaoWebGetOutData class by reflection, and passes it the activity, web
 * view, action, content and click tag. callback relays any string it receives to the bridge reply
 * function, if one is set.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.bean.CheckAppInstallBean;

import java.lang.ref.SoftReference;

public class AppInvokeExecutor extends AbsBaseExector {
    /**
     * Gson fills these fields from the JSON keys packageName and apkName.
     */
    @SerializedName("packageName")
    public String mPackageName;
    @SerializedName("apkName")
    public String mApkName;

    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {
        if (webView != null) {
            try {
                SoftReference<FragmentActivity> ref = webView.getActivity();
                // Nothing is done while the host activity is finishing.
                if (ref != null && !ref.get().isFinishing()) {
                    Class<?> clazz = getExectorClazz();
                    CheckAppInstallBean data = new CheckAppInstallBean(mPackageName, mApkName);
                    // newInstance needs a public no-argument constructor. Its failures, and a
                    // failed cast, land in the catch, where the stack trace is only printed.
                    YaoWebGetOutData exector = (YaoWebGetOutData) clazz.newInstance();
                    exector.checkAppInstall(ref.get(), webView.mSoftWeb.get(), data, action, content, uniqueClickTag);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    @Override
    public void callback(String callbackData) {
        if (function != null) {
            function.onCallBack(callbackData);
        }
    }
}
