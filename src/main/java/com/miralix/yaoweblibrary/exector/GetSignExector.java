/*
 * Asks the host app to sign the page's list of strings. getSign receives the web view, signstr and
 * the request identifiers, and the signed result returns through callback to function.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.util.ArrayList;

public class GetSignExector extends AbsBaseExector {
    public ArrayList<String> signstr;

    @Override
    public void execute(final String h5tag, final YaoWebView.InnerWebView get) {
        try {
            LogUtil.d("GetSignExector", "action=================" + action);
            // A null or empty signstr means no request is made and no reply arrives.
            if (signstr != null && signstr.size() > 0) {
                if (get != null) {
                    YaoWebGetOutData yaoWebGetOutData = (YaoWebGetOutData) getExectorClazz().newInstance();
                    yaoWebGetOutData.getSign(get.mSoftWeb.get(), signstr, action, h5tag, uniqueClickTag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String callbackStr) {
        // Forwards the host's result as received, with no filtering.
        if (function != null) {
            function.onCallBack(callbackStr);
        }
    }

}
