/*
 * Forwards the rewarded-ad request to the host app. execute creates the configured
 * YaoWebGetOutData class and hands it the activity, the web view, the action, the raw response and
 * the click tag. The host reports back later through callback, which relays data to the page only
 * when the page asked for a callback.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

/**
 * Jss 获取激励视频广告入口
 */
public class GetStimulateAdExector extends AbsBaseExector {

    @Override
    public void execute(String response, YaoWebView.InnerWebView wv) {
        LogUtil.d("GetStimulateAdExector", "action=================" + action);
        if (wv != null) {

            try {
                SoftReference<FragmentActivity> activity = wv.getActivity();
                YaoWebGetOutData impl = (YaoWebGetOutData) getExectorClazz()
                        .newInstance();
                impl.showStimulateAd(activity.get(), wv.mSoftWeb.get(), action, response, uniqueClickTag);
            } catch (Exception e) {
                LogUtil.i("GetStimulateAdExector", "execute e:" + e.toString());
            }
        }
    }

    @Override
    public void callback(String data) {
        try {
            // Both conditions must hold, isCallback equal to 1 and function set; otherwise the
            // data is dropped.
            if (isCallback == 1 && function != null) {
                function.onCallBack(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
