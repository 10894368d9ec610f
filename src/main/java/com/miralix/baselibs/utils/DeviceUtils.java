/*
 * Reads the device maker, model and Android release from Build for device descriptions.
 */
package com.miralix.baselibs.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * "manufacturer model android-release", e.g. "Google Pixel 7 14".
     */
    public static String getDeviceInfo() {
        return getManufacturer() + " " + getDeviceModel() + " " + getSysVersion();
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
