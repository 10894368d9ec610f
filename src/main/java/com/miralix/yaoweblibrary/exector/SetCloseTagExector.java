/*
 * Builds a SetTagEvent from close_tag, callbackfunc, the action, the raw execData and
 * uniqueClickTag, and hands it to the web view.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.SetTagEvent;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class SetCloseTagExector extends AbsBaseExector {
    public String close_tag;
    public String callbackfunc;

    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetCloseTagExector", "action=================" + action);
        if (webView!=null){
            SetTagEvent setTagEvent = null;
            try {
                // close_tag is parsed as an int, so "2" becomes 2. A non-numeric or null value
                // throws, is caught silently, and no event is set.
                setTagEvent = new SetTagEvent(Integer.parseInt(close_tag), callbackfunc,action, execData, uniqueClickTag);
                webView.setTagEvent(setTagEvent);
            } catch (Exception e){
            }
        }
    }

    @Override
    public void callback(String data) {

    }
}
