package com.miralix.yaoweblibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.config.YaoWebConstants;
import com.tencent.smtt.sdk.CookieManager;

public class WebUtil {

    private static final String TAG = "WebUtil";

    /**
     * Before a page of url loads, gives its host the app's cookies (the YaoWebConstants header
     * keys) with the values of the host-data class, a YaoWebGetOutData. Called on every load and
     * on each navigation to a host the app loaded: does nothing without a class or for a URL that
     * is not http(s).
     */
    public static void synCookies(Context context, String url, Class<?> outDataClazz) {
        if (outDataClazz == null || url == null || !url.startsWith("http")) {
            return;
        }
        try {
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return;
            }
            YaoWebGetOutData outData = (YaoWebGetOutData) outDataClazz.newInstance();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            setCookie(cookieManager, url, host, YaoWebConstants.APP_HEADER_ID_KEY, outData.getTvmid());
            setCookie(cookieManager, url, host, YaoWebConstants.APP_HEADER_SECRET_KEY, outData.getToken());
            setCookie(cookieManager, url, host, YaoWebConstants.APP_HEADER_OS_KEY, YaoWebConstants.APP_HEADER_OS_VALUE);
            setCookie(cookieManager, url, host, YaoWebConstants.APP_HEADER_TVMCHANNEL_KEY, YaoWebConstants.APP_HEADER_TVMCHANNEL_VALUE);
            setCookie(cookieManager, url, host, YaoWebConstants.APP_HEADER_VERSION_KEY, outData.getVersion());
            setCookie(cookieManager, url, host, YaoWebConstants.APP_HEADER_PACKAGENAME_KEY, outData.getPackageName());
            setCookie(cookieManager, url, host, YaoWebConstants.APP_HEADER_SOURCE_KEY, YaoWebConstants.APP_HEADER_SOURCE_VALUE);
            cookieManager.flush();
        } catch (Exception e) {
            LogUtil.i(TAG, "synCookies e :" + e.toString());
        }
    }

    private static void setCookie(CookieManager cookieManager, String url, String host, String name, String value) {
        cookieManager.setCookie(url, name + "=" + (value == null ? "" : value) + "; domain=" + host + "; path=/");
    }

    /**
     * The network the device is on: 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G or newer.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            default:
                return info.getSubtype() >= TelephonyManager.NETWORK_TYPE_LTE ? 4 : 3;
        }
    }
}
