/*
 * Gathers device attributes as strings, namely IMEI, IMSI, Android ID, a serial number and a digit
 * code built from Build field lengths, and getCombinedId concatenates all but the IMSI into the
 * string that DeviceIdFactory hashes into a UUID. Each getter catches its own exceptions, so a
 * missing service or permission shortens the combined string instead of failing. Empty results are
 * normalized to "" everywhere except getIMSI, which returns getSubscriberId's value unchanged,
 * including null.
 */
package com.miralix.baselibs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

public class DeviceIdUtil {

    /**
     * @return 获取失败时输出为空
     */
    public static String getIMEI(Context context) {
        // Stays "" when the TelephonyManager call throws, for example without phone-state
        // permission, or when the IMEI is empty.
        String imeiStr = "";

        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            imeiStr = TextUtils.isEmpty(imei) ? "" : imei;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return imeiStr;
    }

    @SuppressLint("MissingPermission")
    public static String getIMSI(Context context) {
        String imsiStr = "";

        try {
            TelephonyManager telemamanger = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // No empty check here, so a null subscriber ID is returned as null; getCombinedId does
            // not use this value.
            imsiStr = telemamanger.getSubscriberId();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return imsiStr;
    }

    /**
     * buildBuildInfoId
     * <br/>
     * 规则：BuildInfo各个字段的长度，总共12位，形成35开始
     */
    private static String buildBuildInfoId() {
        String ret = "";
        try {
            // "35" followed by one digit per nonempty Build field, its length mod 10, with empty
            // fields adding nothing; the twelve fields give 2 to 14 characters, e.g. BRAND
            // "google" (6) and MODEL "Pixel 5" (7) add digits 6 and 7.
            ret = "35" +
                    (TextUtils.isEmpty(Build.BOARD) ? "" : Build.BOARD.length() % 10) +
                    (TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND.length() % 10) +
                    (TextUtils.isEmpty(Build.DEVICE) ? "" : Build.DEVICE.length() % 10) +
                    (TextUtils.isEmpty(Build.DISPLAY) ? "" : Build.DISPLAY.length() % 10) +
                    (TextUtils.isEmpty(Build.HOST) ? "" : Build.HOST.length() % 10) +
                    (TextUtils.isEmpty(Build.ID) ? "" : Build.ID.length() % 10) +
                    (TextUtils.isEmpty(Build.MANUFACTURER) ? "" : Build.MANUFACTURER.length() % 10)
                    +
                    (TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.length() % 10) +
                    (TextUtils.isEmpty(Build.PRODUCT) ? "" : Build.PRODUCT.length() % 10) +
                    (TextUtils.isEmpty(Build.TAGS) ? "" : Build.TAGS.length() % 10) +
                    (TextUtils.isEmpty(Build.TYPE) ? "" : Build.TYPE.length() % 10) +
                    (TextUtils.isEmpty(Build.USER) ? "" : Build.USER.length() % 10);
            if (TextUtils.isEmpty(ret)) {
                ret = "";
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return ret;
    }

    /**
     * ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure
                    .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Settings.Secure.getString can return null, which is normalized to "".
            if (TextUtils.isEmpty(androidId)) {
                androidId = "";
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return androidId;
    }

    /**
     * @return  serial column
     */
    public static String getDeviceSerial() {
        String deviceSerial;

        try {
            // Reads "ro.serialno" through the hidden android.os.SystemProperties.get by
            // reflection, falling back to Build.SERIAL when the property is empty or the
            // reflective call throws.
            String className = "android.os.SystemProperties";
            Class<?> c = Class.forName(className);
            Method m = c.getMethod("get", String.class);

            Object o = m.invoke(c, "ro.serialno");

            deviceSerial = (String) o;

            if (TextUtils.isEmpty(deviceSerial)) {
                deviceSerial = TextUtils.isEmpty(Build.SERIAL) ? "" : Build.SERIAL;
            }
        } catch (Exception e) {
            deviceSerial = TextUtils.isEmpty(Build.SERIAL) ? "" : Build.SERIAL;
            ThrowableExtension.printStackTrace(e);
        }

        return deviceSerial;
    }

    public static String getCombinedId(Context context) {
        // Plain concatenation with no separators, in the order IMEI, Build code, Android ID and
        // serial, e.g. "" + "35…" + androidId + serial when no IMEI is available.
        return getIMEI(context) + buildBuildInfoId() + getAndroidId(context) + getDeviceSerial();
    }
}
