/*
 * Turns the back_tag and callbackfunc fields into a SetTagEvent on the web view, along with the
 * action, the raw execData and uniqueClickTag. callback forwards data to the inherited function
 * only when isCallback equals 1.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.SetTagEvent;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class SetBackTagExector extends AbsBaseExector {
    public String back_tag;
    public String callbackfunc;

    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetBackTagExector", "action=================" + action);
        LogUtil.d("GetBackTagExector", "back_tag=================" + back_tag);
        LogUtil.d("GetBackTagExector", "callbackfunc=================" + callbackfunc);
        if (webView!=null){
            try {
                // back_tag must hold an integer string: "1" parses to 1, while null or "abc"
                // throws, is logged, and no event is set.
                webView.setTagEvent(new SetTagEvent(Integer.parseInt(back_tag), callbackfunc, action, execData, uniqueClickTag));
            } catch (Exception e){
                e.printStackTrace();
                LogUtil.i("GetBackTagExector", "ee :" + e.toString() );
            }
        }
    }

    @Override
    public void callback(String data) {
        if (isCallback==1) {
            if (function != null){
                function.onCallBack(data);
            }
        }
    }
}
