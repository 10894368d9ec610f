/*
 * Collects device, network and location details through DeviceInfoHelper and returns them as one
 * success Result for the page. It reports itself as async, so it runs in FunctionAsyncTask off the
 * main thread. Because the code is 0, its Result reaches the page through the success callback.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid.api;

import android.app.Activity;
import android.location.Location;

import com.belnelor.feifanpay.util.DeviceInfoHelper;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.JsCallJava;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Parameters;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Result;

public class GetDeviceInfoFunction implements Function {

    private static final String TAG = GetDeviceInfoFunction.class.getSimpleName();

    private Activity mActivity;

    public GetDeviceInfoFunction(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Result call(Parameters params) {
        // Each value goes under a fixed key, and the page reads the values by these exact names.
        Result result = JsCallJava.obtainSuccessResult();
        DeviceInfoHelper helper = new DeviceInfoHelper(mActivity);
        result.put("deviceId", helper.getDeviceId());
        result.put("mac", helper.getMac());
        result.put("imei", helper.getImei());
        result.put("imsi", helper.getImsi());
        result.put("ip", helper.getIp(true));
        result.put("osName", "Android");
        result.put("osVersion", helper.getOsVersion());
        result.put("isRoot", helper.isRoot());
        result.put("gmtTime", helper.getGmtTime());
        result.put("size", helper.getSize());
        result.put("brand", helper.getBrand());
        result.put("phoneModel", helper.getPhoneModel());
        result.put("wifiName", helper.getWifiName());

        // Without a location fix, latitude and longitude are sent as 0 and locationType as an
        // empty string, so the page always receives all three keys.
        Location location = helper.getLocation();
        double longitude = 0;
        double latitude = 0;
        String locationType = "";
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            locationType = location.getProvider();
        }
        result.put("latitude", latitude);
        // The page must read the longitude under the key longtitude exactly as written here.
        result.put("longtitude", longitude);
        result.put("locationType", locationType);
        return result;
    }

    @Override
    public boolean isAsync() {
        return true;
    }
}
