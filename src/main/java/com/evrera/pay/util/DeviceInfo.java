/*
 * Collects device attributes for the SDK, each read through the UmfContext singleton. Most getters
 * fall back to a fixed placeholder when a permission is missing or the lookup fails.
 * getOrCreateDeviceId joins several attributes with a random UUID, hashes them with SHA-1 and
 * caches the hash in the "deviceId" preference, so later calls return the stored value instead of
 * regenerating it. generateTerminalId derives a seven-character id from a stored "terminalId"
 * preference, or makes a random one when none is stored. Screen resolution is reported as width,
 * "x", height.
 */
package com.evrera.pay.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.evrera.pay.code.UmfContext;

import java.util.Random;
import java.util.UUID;

public final class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getSimpleName();

    private DeviceInfo() {
    }

    /**
     * 根据手机的系统属性生成一个设备标识 如果本地缓存中已经生成过 则使用缓存
     */
    public static String getOrCreateDeviceId() {
        // 如果已经生成过设备唯一标识就使用该标识
        String deviceId = CaHelper.getPreference("deviceId");
        // An empty value counts as absent, including "" saved after an earlier sha1Hex failure, so
        // generation runs again in that case.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // The random UUID makes each generated value different even on the same device, so the id
        // stays stable only through the cached preference. The MAC's colons are removed first, and
        // a null from getAndroidId is concatenated as "null".
        String info = getImei() + getMacAddress().replace(":", "") + getAndroidId()
                + UUID.randomUUID().toString().replaceAll("-", "");

        // 生成sha1摘要
        deviceId = CryptoUtil.sha1Hex(info);

        UmfLog.i(TAG, "生成自定义设备号:" + deviceId);

        CaHelper.savePreference("deviceId", deviceId);

        return deviceId;
    }

    /**
     * IMEI：获取Android手机的唯一标识---（IMEI----需要动态权限android.permission.READ_PHONE_STATE）
     */
    public static String getImei() {
        String imei = "";
        Context ctx = UmfContext.getInstance();
        try {
            // Without READ_PHONE_STATE the TelephonyManager is never queried, and the 15-zero
            // placeholder is returned.
            if (PackageUtil.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage());
        }

        if (TextUtils.isEmpty(imei)) {
            imei = "000000000000000";
        }

        return imei;
    }

    /**
     * 得到SubscriberId(移动用户ID)----需要动态权限android.permission.READ_PHONE_STATE
     */
    public static String getImsi() {
        String imsi = "";
        Context ctx = UmfContext.getInstance();
        try {
            // No permission check is made here; a SecurityException or any other failure is caught
            // and leads to the placeholder.
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage());
        }

        if (TextUtils.isEmpty(imsi)) {
            imsi = "000000000000000";
        }

        return imsi;
    }

    /**
     * 获取本机的硬件MAC---需要动态权限android.permission.ACCESS_WIFI_STATE
     */
    public static String getMacAddress() {
        String macAddress = "";
        try {
            if (PackageUtil.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager wifi = (WifiManager) UmfContext.getInstance().getSystemService(Context.WIFI_SERVICE);
                // getConnectionInfo is called twice. If either the manager or the connection info
                // is null, the placeholder "00:00:00:00:00:00" is used.
                if (wifi != null && wifi.getConnectionInfo() != null) {
                    macAddress = wifi.getConnectionInfo().getMacAddress();
                }
            }
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage());
        }

        if (TextUtils.isEmpty(macAddress)) {
            macAddress = "00:00:00:00:00:00";
        }

        return macAddress;
    }

    /**
     * 获取android系统AndroidId
     */
    public static String getAndroidId() {
        // Unlike the other getters this has no placeholder: it returns "" on failure and otherwise
        // whatever Settings.Secure returns, which may be null.
        String androidId = "";
        try {
            ContentResolver cr = UmfContext.getInstance().getContentResolver();
            androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(), e);
        }
        return androidId;
    }

    /**
     * 生成终端号码
     */
    public static String generateTerminalId() {

        String perTid = CaHelper.getPreference("terminalId");

        String termianlId;
        // Only the last ten characters of the stored value are used, and they must be decimal
        // digits, or Long.parseLong throws NumberFormatException to the caller. Example:
        // "0000123456" parses to 123456, which is "2n9c" in lowercase base 36 and is padded to
        // "0002n9c".
        if (!TextUtils.isEmpty(perTid) && perTid.length() >= 10) {
            int start = perTid.length() - 10;
            int end = perTid.length();
            perTid = perTid.substring(start, end);

            long now = Long.parseLong(perTid);

            String timeStamp = Long.toString(now, 36);
            StringBuffer prebuf = new StringBuffer();

            if (timeStamp == null) {
                timeStamp = "";
            }

            // Ten decimal digits are at most 9999999999, which fits in seven base-36 digits, so
            // this branch always yields exactly seven characters, the same length as the random
            // fallback.
            for (int i = 0, c = 7 - timeStamp.length(); i < c; i++) {
                prebuf.append("0");
            }

            termianlId = prebuf.toString() + timeStamp;
        } else {
            // 生成4位随机Key
            Random ran = new Random();
            StringBuffer key = new StringBuffer(4);
            for (int i = 0; i < 4; i++) {
                // [0-9A-Z]模
                String base = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                key.append(base.charAt(ran.nextInt(base.length())));
            }

            // The fallback is "ZZZ" plus four random characters from 0-9 and A-Z. It is not saved,
            // so each call made without a stored id returns a new value.
            termianlId = "ZZZ" + key.toString();

        }
        return termianlId;
    }

    /**
     * 屏幕分辨率
     */
    public static String getScreenResolution() {
        String screenResolution = "";
        WindowManager wm = (WindowManager) UmfContext.getInstance().getSystemService(Context.WINDOW_SERVICE);

        Display mDisplay = wm.getDefaultDisplay();
        // Display.getSize is not available below API 13, so the older width and height getters are
        // used there. Either way the result looks like "1080x1920".
        if (Build.VERSION.SDK_INT < 13) { // API 13以下版本
            screenResolution = mDisplay.getWidth() + "x" + mDisplay.getHeight();
        } else {
            Point size = new Point();
            mDisplay.getSize(size);
            screenResolution = size.x + "x" + size.y;
        }

        return screenResolution;
    }
}
