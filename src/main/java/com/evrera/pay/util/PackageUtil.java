/*
 * Package-manager helpers that all take their Context from UmfContext.getInstance(). They read the
 * app's signing key, permissions, version and installed packages, and load classes by name.
 * Expected lookup failures are caught and give a fallback value (null, 0, "" or false); the
 * signature, class and package lookups also log them.
 */
package com.evrera.pay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evrera.pay.code.UmfContext;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PackageUtil {

    private static final String TAG = PackageUtil.class.getSimpleName();

    private PackageUtil() {
    }

    /**
     * 返回应用签名证书公钥的 modulus.
     */
    public static String getSignaturePublicKey() {
        try {
            final Context context = UmfContext.getInstance();
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            final CertificateFactory CF = CertificateFactory.getInstance("X.509");
            // Only the first signing certificate is read, and it is parsed as X.509.
            final X509Certificate c = (X509Certificate) CF.generateCertificate(new ByteArrayInputStream(packageInfo.signatures[0].toByteArray()));
            String publicKey = c.getPublicKey().toString();
            // The key's text form comes in two layouts. With "modulus=", the value runs to the
            // first comma in the text; with "modulus: ", it runs to the first newline after it.
            if (publicKey.indexOf("modulus: ") < 0) {
                publicKey = publicKey.substring(publicKey.indexOf("modulus=") + "modulus=".length(), publicKey.indexOf(","));
            } else {
                publicKey = publicKey.substring(publicKey.indexOf("modulus: ") + "modulus: ".length(), publicKey.indexOf("\n", publicKey.indexOf("modulus:")));
            }
            return publicKey;
        } catch (CertificateException e) {
            UmfLog.e(TAG, e.getMessage(),e);
        } catch (PackageManager.NameNotFoundException e) {
            UmfLog.e(TAG, e.getMessage(),e);
        }
        return null;
    }

    /**
     * 检查是否有权限.
     *
     * @param permission permission
     * @return true 表示有权限
     */
    public static boolean hasPermission(String permission) {
        // Before API 23 permissions are granted at install time, so the check is skipped and true
        // is returned.
        return Build.VERSION.SDK_INT < 23 || UmfContext.getInstance().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取应用版本号.
     *
     * @return int
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            Context context = UmfContext.getInstance();
            String pkName = context.getPackageName();
            PackageInfo packinfo = context.getPackageManager().getPackageInfo(pkName, 0);
            // 0 is returned when the package lookup fails.
            versionCode = packinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static Class loadClass(String name) {
        Class result = null;
        try {
            // Class.forName also initializes the class. A name that cannot be loaded gives null,
            // which ChannelUtil reads as a missing library.
            result = Class.forName(name);
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    public static String getVersionName() {
        String versionName = "";
        try {
            Context context = UmfContext.getInstance();
            String pkName = context.getPackageName();
            PackageInfo packinfo = context.getPackageManager().getPackageInfo(pkName, 0);
            versionName = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static boolean isPackageInstalled(String appPackageName) {
        boolean result = false;
        try {
            PackageManager pm = UmfContext.getInstance().getPackageManager();
            // A package that is not installed throws NameNotFoundException, which is logged and
            // gives false.
            PackageInfo info = pm.getPackageInfo(appPackageName, 0);
            result = (info != null);
        } catch (PackageManager.NameNotFoundException e) {
            UmfLog.e(TAG, e.getMessage(),e);
        }
        return result;
    }

}
