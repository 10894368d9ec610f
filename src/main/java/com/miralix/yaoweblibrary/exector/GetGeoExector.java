/*
 * Returns the current position to the page as {"longitude": x, "latitude": y}. Each coordinate
 * comes from its own new instance of the getExectorClazz class, so the host is asked twice. The
 * JSON is sent to function synchronously, so callback is unused.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.YaoWebJsonFormatter;

import org.json.JSONObject;

/**
 * 功能：获取经纬度
 */

public class GetGeoExector extends AbsBaseExector {

    @Override
    public void execute(String h5tag, YaoWebView.InnerWebView get) {
        LogUtil.d("GetGeoExector", "action=================" + action);
        try {
            JSONObject object = new JSONObject();
            // getExectorClazz is read once for each coordinate, and each read feeds a separate
            // instance.
            object.put("longitude", getLongitude(getExectorClazz()));
            object.put("latitude", getLatitude(getExectorClazz()));
            LogUtil.d("GetGeoExector", "get_geo callback location:" + YaoWebJsonFormatter.jsonFormatter(object.toString()));
            if (function != null) {
                function.onCallBack(object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("GetGeoExector", "e :" + e.toString());
        }
    }

    @Override
    public void callback(String callbackStr) {
    }

    /**
     * Falls back to 0 when clazz is null or the host call throws. For example, with no class set,
     * both coordinates come back as 0.
     */
    public double getLongitude(Class<?> clazz) {
        double longitude = 0;
        if (clazz != null) {
            try {
                YaoWebGetOutData yaoWebGetOutData = (YaoWebGetOutData) clazz.newInstance();
                longitude = yaoWebGetOutData.getLongitude();
                LogUtil.i("GetGeoExector", "getLongitude :" + longitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return longitude;
    }

    /**
     * There is no null check here. A null clazz throws inside the try block, so it also ends up
     * returning 0, as does any failing host call.
     */
    public double getLatitude(Class<?> clazz) {
        double latitude = 0;
        try {
            YaoWebGetOutData yaoWebGetOutData = (YaoWebGetOutData) clazz.newInstance();
            latitude = yaoWebGetOutData.getLatitude();
            LogUtil.i("GetGeoExector", "getLongitude :" + latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latitude;
    }

}
