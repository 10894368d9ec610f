/*
 * Static helpers for a host activity: screen orientation, the Wi-Fi IP, IMEI and Android ID,
 * adding a file to the gallery, probing storage write access, starting UmfPayment and opening a
 * multi-image picker. Most of them catch exceptions, print them and return an empty string or a
 * default rather than throwing. insertMediaToPhotoAlbum runs a scan broadcast, which falls back to
 * a direct MediaStore insert if it throws, and then a MediaScannerConnection scan.
 */
package com.miralix.yaoweblibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.evrera.pay.plugin.UmfPayment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 公共util类
 *
 */

public class YaoLibAppUtils {


    /**
     * 设置页面旋转
     */
    public static void setScreenRotation(Activity activity, boolean landscape) {

            try {
                // A null or finishing activity is left unchanged.
                if (activity != null && !activity.isFinishing()) {
                    if (landscape) {
                        // The orientation is requested only when it differs from the one already
                        // requested.
                        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else {
                        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }
            } catch (Exception e) {
               ThrowableExtension.printStackTrace(e);
            }

    }






    /**
     * 获取IP
     */
    public static String GetPhoneIP(Context context) {

            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int ipAddress = wifiInfo.getIpAddress();
                    String ip = (ipAddress & 0xFF) + "." +
                            ((ipAddress >> 8) & 0xFF) + "." +
                            ((ipAddress >> 16) & 0xFF) + "." +
                            (ipAddress >> 24 & 0xFF);
                    return ip;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        // Returned when there is no WifiManager or any step threw.
        return "";

    }


    /**
     * 将指定路径的文件加入相册
     */
    public static void insertMediaToPhotoAlbum(final Context context, final String mPath) {
        if (context == null || TextUtils.isEmpty(mPath)) {
            return;
        }
        // Both steps always run, the broadcast first and then the scanner.
        sendMediaScanBroadcast(context, mPath);
        scanMediaFile(context, mPath);
    }

    private static void sendMediaScanBroadcast(Context context, final String mPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(mPath);
            Uri contentUri = Uri.fromFile(file);
            intent.setData(contentUri);
            context.sendBroadcast(intent);
        } catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            // The direct store insert runs only when building or sending the broadcast threw.
            insertImageToMediaStore(context,mPath);
        }

    }

    /**
     * 广播失败时直接插入图库
     */
    private static void insertImageToMediaStore(Context context, String mPath) {
        try {
            // Copies the image into the store, using the file name as its title and no
            // description; only FileNotFoundException is caught here.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    new File(mPath).getAbsolutePath(), new File(mPath).getName(), null);

        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private static void scanMediaFile(final Context context, final String file) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{new File(file).getParent()}, new String[]{"image/*"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(final String path, final Uri uri) {
                            LogUtil.i("ExternalStorage", "Scanned1 " + new File(file).getParent() + ":");
                            LogUtil.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }

    }


    /**
     * 获取手机唯一的IMEI
     */
    public static String getIMEI(Context context) {
        String IMEI = "";
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                IMEI = tm.getDeviceId();
                // A null or empty device ID is turned into "", so callers never get null.
                if (TextUtils.isEmpty(IMEI)) {
                    IMEI = "";
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                IMEI = "";
            }

        return IMEI;
    }

    /**
     * 获取手机Android Id
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A null or empty ID is turned into "", as in getIMEI.
                if (TextUtils.isEmpty(androidId)) {
                    androidId = "";
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                androidId = "";
            }
        return androidId;
    }


    public static final boolean haSDCardWritePermission(Context context) {
        // Starts true, so an exception thrown before isCanCreateFile runs still reports write
        // access.
        boolean result = true;
        try {
            String path = FileUtils.getRootPath(context) + "temp_sdcard_write.txt";
            // Deletes any leftover probe file first so that isCanCreateFile actually creates a new
            // file under FileUtils.getRootPath.
            new File(path).delete();
            result = FileUtils.isCanCreateFile(path);
            if (result) {
                // Removes the probe file again once it was created.
                new File(path).delete();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }




    /**
     * UmfPayment init
     */
    public static void initUmf(Application application) {
        // Takes the Application, not an activity, so it can be called once at app start-up.
        UmfPayment.init(application);
    }



    public static void uploadImages(Activity activity, ArrayList<String> onLinePathList, int requestCodeMultiImage) {
        LogUtil.i("ConfigUtil", "uploadImages....");
        // The picker shows a camera entry, allows up to 9 images, preselects onLinePathList and
        // starts from activity with requestCodeMultiImage, so its result comes back under that
        // request code.
        MultiImageSelector selector = MultiImageSelector.create(activity.getApplicationContext());
        // 开启选择照片
        selector.showCamera(true).count(9)
                .single()//单选
                .multi()//多选
                .origin(onLinePathList)
                .start(activity, requestCodeMultiImage);

    }

}
