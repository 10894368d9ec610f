/*
 * Starts a fused payment by handing four public string fields to invokeFusedPaySDK on a
 * YaoWebGetOutData instance created by reflection, along with the web view's current activity.
 * Unlike the paymode 1 path of ThirdPayExector, the values come straight from fields rather than
 * from a parsed PayBean. callback forwards results to function without checking isCallback.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class UnionPayExector extends AbsBaseExector {
    public String platform;
    public String mpayInfo;
    public String idBiz;
    public String merchantId;

    @Override
    public void execute(String callbackData, YaoWebView.InnerWebView webView) {
        LogUtil.d("UnionPayExector", "action=================" + action);
        LogUtil.d("UnionPayExector", "platform=================" + platform);
        LogUtil.d("UnionPayExector", "mpayInfo=================" + mpayInfo);
        LogUtil.d("UnionPayExector", "merchantId=================" + merchantId);
        LogUtil.d("UnionPayExector", "idBiz=================" + idBiz);
        if (webView != null) {
            try {
                Class cls = getExectorClazz();
                Object obj = cls.newInstance();
                ((YaoWebGetOutData) obj).invokeFusedPaySDK(webView.getActivity().get(), platform, mpayInfo, merchantId, idBiz);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i("UnionPayExector", "setSendMessage ee :" + e.toString());
            }
        }
    }

    @Override
    public void callback(String callbackData) {
        if (function != null) {
            function.onCallBack(callbackData);
        }
    }
}
