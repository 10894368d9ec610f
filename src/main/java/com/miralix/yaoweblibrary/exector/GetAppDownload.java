/*
 * Hands an app download request from the page to the host app. The public fields are filled from
 * the page's JSON and copied, together with action and h5tag, into an AppDownloadBean. The bean
 * goes to getAppDownload on a new instance of the class from getExectorClazz, along with the
 * activity and the web view. Results for the page come back later through callback.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.google.gson.annotations.SerializedName;
import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.bean.AppDownloadBean;

import java.lang.ref.SoftReference;

/**
 * 下载安卓
 */

public class GetAppDownload extends AbsBaseExector {

    public int type;
    public String apk_url;
    public int apk_size;
    public String apk_md5;
    public String[] up_url;
    public String download_progress;

    /**
     * The JSON key "package" is a Java keyword, so Gson maps it onto mPackage.
     */
    @SerializedName("package")
    public String mPackage;
    public String version_name;
    public String download_finish;

    public String version_code;


    @Override
    public void execute(final String h5tag, final YaoWebView.InnerWebView get) {
        if (get != null) {
            try {
                SoftReference<FragmentActivity> weakActivity = get.getActivity();
                // When the activity is finishing no download request is passed on.
                if (weakActivity == null || weakActivity.get().isFinishing()) {
                    return;
                }
                Class exectorClazz = getExectorClazz();
                if (exectorClazz != null) {
                    // A new YaoWebGetOutData is made by reflection on every call, so that class
                    // needs an accessible no-argument constructor.
                    YaoWebGetOutData yaoWebGetOutData = (YaoWebGetOutData) exectorClazz.newInstance();
                    AppDownloadBean video = new AppDownloadBean();
                    video.setmPackage(mPackage);

                    video.setType(type);

                    video.setApk_url(apk_url);

                    video.setApk_size(apk_size);
                    video.setApk_md5(apk_md5);
                    video.setVersion_name(version_name);
                    video.setVersion_code(version_code);
                    video.setAction(action);
                    video.setH5tag(h5tag);
                    video.setUp_url(up_url);
                    video.setDownload_progress(download_progress);
                    video.setDownload_finish(download_finish);

                    yaoWebGetOutData.getAppDownload(weakActivity.get(), get.mSoftWeb.get(), video);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards whatever result arrives, including null or empty strings; unlike GeVideoAdExector
     * it applies no filter.
     */
    @Override
    public void callback(String callbackStr) {
        if (function != null) {
            function.onCallBack(callbackStr);
        }
    }


}
