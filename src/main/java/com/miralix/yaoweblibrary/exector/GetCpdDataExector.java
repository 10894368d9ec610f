/*
 * Asks the host app for one page of CPD ad data. execute creates an instance of the
 * getExectorClazz class and calls getYtCpdAd with the activity, the web view, the request
 * identifiers and page. The host answers later through callback, which forwards the answer to
 * function.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class GetCpdDataExector extends AbsBaseExector {

    public static final String TAG = "GetCbdDataExector";
    /**
     * Defaults to the first page when the page's JSON leaves it out.
     */
    public int page = 1;

    @Override
    public void execute(String h5tag, YaoWebView.InnerWebView get) {
        LogUtil.d(TAG, "action=================" + action);
        if (get != null) {
            try {
                SoftReference<FragmentActivity> weakActivity = get.getActivity();
                YaoWebGetOutData yaoWebGetOutData = (YaoWebGetOutData) getExectorClazz().newInstance();
                yaoWebGetOutData.getYtCpdAd(weakActivity.get(),get.mSoftWeb.get(), action, h5tag, uniqueClickTag, page);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, "setSendMessage ee :" + e.toString());
            }
        }
    }

    @Override
    public void callback(String callbackStr) {
        // Every result is logged and forwarded, including empty ones.
        LogUtil.i(TAG, "callBack" + callbackStr);
        if(function != null){
            function.onCallBack(callbackStr);
        }
    }

}
