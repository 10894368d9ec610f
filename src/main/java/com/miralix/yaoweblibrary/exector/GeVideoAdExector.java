/*
 * Forwards a page request for a news video ad to the web view. execute packs tvmid, success,
 * failed, action, h5tag and uniqueClickTag into a GetNewsVideoADEvent for geNewsVideoAdExector.
 * The answer arrives later through callback, which passes it to function.
 */
package com.miralix.yaoweblibrary.exector;

import android.text.TextUtils;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.GetNewsVideoADEvent;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class GeVideoAdExector extends AbsBaseExector {
    public String tvmid;
    public String success;
    public String failed;

    @Override
    public void execute(String h5tag, YaoWebView.InnerWebView get) {
        LogUtil.i("ShowAdExector", "action=================" + action);
        LogUtil.i("ShowAdExector", "tvmid =================" + tvmid);
        LogUtil.i("ShowAdExector", "success =================" + success);
        LogUtil.i("ShowAdExector", "failed =================" + failed);
        // With no web view nothing is sent and the page gets no reply.
        if (get != null) {
            try {
                get.geNewsVideoAdExector(new GetNewsVideoADEvent(success, failed, tvmid,action, h5tag, uniqueClickTag));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i("ShowAdExector", "ee :" + e.toString());
            }
        }
    }

    @Override
    public void callback(String callbackStr) {
        // Null or empty results are dropped, so the page callback fires only when there is
        // content.
        if (!TextUtils.isEmpty(callbackStr)) {
            if (function != null) {
                function.onCallBack(callbackStr);
            }
        }
    }
}
