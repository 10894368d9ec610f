/*
 * When type is non-empty, dispatches an ad request to the web view by need_show: 1 asks it to
 * request an ad of that type, 0 asks it to judge closing an H5 ad, and any other value does
 * nothing. Both paths wrap ad_showing, callbackfunc, tvmid, action, execData and uniqueClickTag in
 * a ShowAdEvent.
 */
package com.miralix.yaoweblibrary.exector;

import android.text.TextUtils;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.ShowAdEvent;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class ShowAdExector extends AbsBaseExector {
    public String type;
    /**
     * Read as a flag, where only 1 and 0 select an action.
     */
    public int need_show;
    public String ad_showing;
    public String callbackfunc;
    public String tvmid;


    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        LogUtil.i("ShowAdExector", "action=================" + action);
        LogUtil.i("ShowAdExector", "type=================" + type);
        LogUtil.i("ShowAdExector", "ad_showing=================" + ad_showing);
        LogUtil.i("ShowAdExector", "callbackfunc=================" + callbackfunc);
        LogUtil.i("ShowAdExector", "tvmid =================" + tvmid);

        try{
            // A null or empty type stops the call before need_show is looked at, so no event is
            // built.
            if (!TextUtils.isEmpty(type)) {
                if (need_show == 1){
                    if (webView!=null){
                        webView.requestAd(type, new ShowAdEvent(ad_showing, callbackfunc, tvmid, action, execData, uniqueClickTag));
                    }
                } else if (need_show == 0) {
                    if (webView!=null){
                        webView.judgeCloseH5AdConfirm(new ShowAdEvent(ad_showing, callbackfunc, tvmid, action, execData, uniqueClickTag));
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            LogUtil.i("ShowAdExector", "ee :" + e.toString() );
        }
    }

    @Override
    public void callback(String data) {

    }
}
