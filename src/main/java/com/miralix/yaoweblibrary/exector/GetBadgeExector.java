/*
 * Returns a badge count of the requested type to the page as {"badge": n}. getBadge creates an
 * instance of the getExectorClazz class and asks it for the count. The JSON is sent to function
 * synchronously, so callback is empty.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：获取各类角标
 */

public class GetBadgeExector extends AbsBaseExector {
    public String type;
    @Override
    public void execute(String h5tag, YaoWebView.InnerWebView get) {
        LogUtil.i("GetBadgeAction","action=================" + action);
        LogUtil.i("GetBadgeAction","type=================" + type);
        final JSONObject object = new JSONObject();
        try {
            // type is passed through to the host unchanged, even when it is null.
            object.put("badge", getBadge(type, getExectorClazz()));
            String callbackStr = object.toString();
            LogUtil.i("GetBadgeAction", "getBadge callbackStr : " + callbackStr);
            if (function != null) {
                function.onCallBack(callbackStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String callbackStr) {

    }

    /**
     * Returns 0 when clazz is null, or when creating the instance or reading the count throws, so
     * the page always gets a number. For example, with no class set the reply is {"badge":0}.
     */
    public int getBadge(String type , Class<?> clazz){
        int n = 0;
        if (clazz != null) {
            try {
                YaoWebGetOutData yaoWebGetOutData = (YaoWebGetOutData) clazz.newInstance();
                n = yaoWebGetOutData.getBadge(type);
                LogUtil.i("GetBadgeAction", "getBadge :" + n);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return n;
    }
}
