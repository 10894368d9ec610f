/*
 * Asks the web view to check whether an app is installed. execute builds an AppInstallCheckEvent
 * from the package name, install_finish value, apk URL and the request identifiers and passes it
 * to checkAppInstall. The outcome returns through callback and goes to function unchanged.
 */
package com.miralix.yaoweblibrary.exector;

import com.google.gson.annotations.SerializedName;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.AppInstallCheckEvent;

/**
 * 安卓安装后
 */

public class GetAppInstall extends AbsBaseExector {

    @SerializedName("package")
    public String mPackageName;//包名

    @SerializedName("apk_url")
    public String mApkUrl;
    @SerializedName("install_finish")
    public String mInstallFinish;

    @Override
    public void execute(String h5tag, final YaoWebView.InnerWebView get) {
        if (get != null) {
            try {
                get.getActivity();
                // The check is sent only when getExectorClazz returns a class, even though the
                // class is not used here.
                if (getExectorClazz() != null && get != null) {
                    AppInstallCheckEvent event = new AppInstallCheckEvent(
                            mPackageName, mInstallFinish,mApkUrl,
                            action, h5tag, uniqueClickTag);
                    get.checkAppInstall(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callback(String callbackStr) {
        if (function != null) {
            function.onCallBack(callbackStr);
        }
    }
}
