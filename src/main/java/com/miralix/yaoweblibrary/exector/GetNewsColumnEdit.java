/*
 * Tells the host app to switch the news column into its edit state by calling
 * setNewsColumEditState on a new instance of the getExectorClazz class. The page gets no reply,
 * and callback is empty.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class GetNewsColumnEdit extends AbsBaseExector {

    private String TAG = "GetNewsColumnEdit";

    @Override
    public void execute(String h5tag, YaoWebView.InnerWebView get) {
        try {
            LogUtil.d(TAG, "action=================" + action);
            // The web view itself is not used, but if it is absent the call is skipped.
            if (get != null) {
                YaoWebGetOutData yaoWebGetOutData = (YaoWebGetOutData) getExectorClazz().newInstance();
                yaoWebGetOutData.setNewsColumEditState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String callbackStr) {

    }
}
