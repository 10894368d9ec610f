/*
 * Hands a SetOrientationEvent built from navbar_hidden, orientation, action, execData and
 * uniqueClickTag to the web view. Then, when isCallback is 1, it replies at once with a status of
 * 0.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.SetOrientationEvent;
import com.miralix.yaoweblibrary.utils.LogUtil;

import org.json.JSONObject;

public class SetOrientationExector extends AbsBaseExector {
    public int navbar_hidden;

    public String orientation;
    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {

        try {
            LogUtil.d("GetOrientationExector", "action=================" + action);
            if (webView!=null){
                SetOrientationEvent setOrientationEvent = new SetOrientationEvent(navbar_hidden, orientation, action, execData, uniqueClickTag);
                webView.setOrientation(setOrientationEvent);
            }

            // The reply does not depend on the step above: it is sent even when webView is null,
            // right after setOrientation returns.
            if (isCallback==1) {
                JSONObject jsonObject= new JSONObject();
                jsonObject.put("status",0);
                if (function != null){
                    function.onCallBack(jsonObject.toString());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String data) {

    }
}
