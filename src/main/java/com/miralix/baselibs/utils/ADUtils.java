/*
 * Helpers for pages that offer APK downloads. They map a url to a file name and path, check a
 * downloaded file against an expected MD5, install it, launch an installed app, and mark which
 * ads' packages are already installed.
 */
package com.miralix.baselibs.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * APKs that pages download and install.
 */
public class ADUtils {

    /**
     * The file name an APK url is stored under: the url's MD5 plus ".apk".
     */
    public static String getAPKStorageName(String url) {
        // The same url always gives the same name, so a repeat download of one url lands on the
        // same file.
        return MD5.md5(url) + ".apk";
    }

    public static String getAPKStoragePath(Context context, String name) {
        // The name is appended directly to FileUtils.getRootPath with no separator added here.
        return FileUtils.getRootPath(context) + name;
    }

    public static void installAPK(Context context, String path) {
        AppUtils.openAndInstallApk(context, path);
    }

    /**
     * True when the file's MD5 is the expected one (case aside).
     */
    public static boolean checkAPKSecurity(String md5, File file) {
        if (md5 == null || file == null || !file.isFile()) {
            return false;
        }
        try {
            // The file is streamed through the digest in 8 KB chunks, so large APKs are never held
            // in memory.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            // MD5.hex gives lower case; comparing ignoring case also accepts an expected value in
            // upper case.
            return md5.equalsIgnoreCase(MD5.hex(digest.digest()));
        } catch (Exception e) {
            // Any error, such as a read failure, counts as a mismatch.
            return false;
        }
    }

    /**
     * Starts the app's launcher activity, if it is installed.
     */
    public static void doStartApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity; then nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The ad list as given, with "is_installed" (1 or 0) added to each ad that names a
     * "package"; text that is not such a list comes back as it was ("" for null).
     */
    public static String formatADInfo(Context context, String info) {
        if (info == null) {
            return "";
        }
        try {
            String text = info.trim();
            // Accepts either an object whose "data" holds the list or a bare array. For example,
            // [{"package":"a.b"}] with a.b not installed becomes
            // [{"package":"a.b","is_installed":0}].
            JSONObject object = text.startsWith("{") ? new JSONObject(text) : null;
            // An object with no "data" array gives null, so the loop is skipped and the object
            // comes back unchanged in content.
            JSONArray ads = object == null ? new JSONArray(text) : object.optJSONArray("data");
            for (int i = 0; ads != null && i < ads.length(); i++) {
                JSONObject ad = ads.optJSONObject(i);
                if (ad != null && ad.has("package")) {
                    ad.put("is_installed", AppUtils.checkAPKInstall(context, ad.optString("package")) ? 1 : 0);
                }
            }
            return object == null ? ads.toString() : object.toString();
        } catch (Exception e) {
            // Text that is not valid JSON ends here and is returned as it was.
            return info;
        }
    }
}
