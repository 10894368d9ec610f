/*
 * Gathers device facts on demand from the system services of the activity given to the
 * constructor, caching nothing, so each call queries the system again. Every permission-guarded
 * read first asks granted. wifiInfo and telephony return null when the permission or service is
 * missing, and the getters turn that into "" through orEmpty. getLocation alone returns null
 * instead of "".
 */
package com.belnelor.feifanpay.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.evrera.pay.util.RootChecker;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TimeZone;

/**
 * Device facts for the cashier page (getDeviceInfo). What is unknown, or guarded by a permission
 * the app lacks, is "".
 */
@SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
public class DeviceInfoHelper {

    private final Activity activity;

    public DeviceInfoHelper(Activity activity) {
        this.activity = activity;
    }

    // Asks whether this process already holds the permission, using its own pid and uid; the user
    // is never prompted.
    private boolean granted(String permission) {
        return activity.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    // Keeps the getters that use it from returning null to the page.
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private WifiInfo wifiInfo() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager or a missing ACCESS_WIFI_STATE both give null, which getMac and
        // getWifiName read as "".
        return wifi == null || !granted(Manifest.permission.ACCESS_WIFI_STATE) ? null : wifi.getConnectionInfo();
    }

    // Without READ_PHONE_STATE no manager is fetched, so getImei and getImsi return "" without
    // calling into telephony at all.
    private TelephonyManager telephony() {
        return granted(Manifest.permission.READ_PHONE_STATE)
                ? (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE) : null;
    }

    public String getDeviceId() {
        // ANDROID_ID needs no permission; a null answer becomes "".
        return orEmpty(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String getMac() {
        WifiInfo info = wifiInfo();
        return info == null ? "" : orEmpty(info.getMacAddress());
    }

    public String getImei() {
        // A SecurityException from the telephony call also yields "" instead of reaching the page.
        try {
            TelephonyManager tm = telephony();
            return tm == null ? "" : orEmpty(tm.getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getImsi() {
        try {
            TelephonyManager tm = telephony();
            return tm == null ? "" : orEmpty(tm.getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The first address of this device that is not a loopback one, IPv4 or IPv6 as asked.
     */
    public String getIp(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // With useIPv4 false, any address that is not IPv4 matches, so an IPv6 result
                    // may carry a "%interface" scope suffix from getHostAddress.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces gives "", the same as finding no match.
            return "";
        }
        return "";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public boolean isRoot() {
        return RootChecker.isRooted();
    }

    /**
     * The time zone as an offset from GMT, e.g. "GMT+08:00".
     */
    public String getGmtTime() {
        // Passing false asks for the standard-time name, so the text ignores daylight saving even
        // while it is in effect.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public String getSize() {
        // Width and height follow the current orientation, e.g. "1080x2340" in portrait becomes
        // "2340x1080" in landscape.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public String getWifiName() {
        WifiInfo info = wifiInfo();
        // Returned unchanged, so any quotes the platform puts around the SSID stay in the string.
        return info == null ? "" : orEmpty(info.getSSID());
    }

    /**
     * The last known location of any enabled provider, or null.
     */
    public Location getLocation() {
        // Either the fine or the coarse permission is enough; with neither, the method returns
        // before touching LocationManager.
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are listed. The first one with a cached fix wins, not the
            // newest or most accurate one, and no fresh fix is requested.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
