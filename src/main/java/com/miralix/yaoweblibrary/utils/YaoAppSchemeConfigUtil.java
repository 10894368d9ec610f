/*
 * Sends URLs from a web page to other installed apps through ACTION_VIEW intents.
 * shouldOverrideUrlScheme matches a fixed set of scheme prefixes and substrings and launches them
 * directly. delAppSchemeConfig launches any scheme that is not a web or bridge scheme, once some
 * activity resolves it. showSchemeDialog asks the user first, through one static CustomDialog kept
 * across calls. Every method reaches the activity only through the SoftReference it is given, and
 * failures are caught and reported with a toast through showToast.
 */
package com.miralix.yaoweblibrary.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.dialog.CustomDialog;

import java.lang.ref.SoftReference;
import java.util.List;

public class YaoAppSchemeConfigUtil {
    private static String TAG = "AppSchemeConfigUtil";

    /**
     * @return 是否需要删除 配置的scheme
     */
    public static boolean delAppSchemeConfig(List<Object> delConfigs, String scheme, SoftReference<FragmentActivity> softFa) {
        Log.i(TAG, "delAppSchemeConfig");
        {

            try {
                if (!scheme.startsWith("wvjbscheme://") && !scheme.startsWith("yy://")
                        && !scheme.startsWith("http") && !scheme.startsWith("https")) {
                    //判断是否安装对应的app
                    try {
                        PackageManager packageManager = softFa.get().getPackageManager();
                        Uri parse = Uri.parse(scheme);
                        LogUtil.i(TAG, "parse :" + parse);
                        Log.i(TAG, "0000 scheme :" + 11111111);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // With flags 0, queryIntentActivities lists every activity that could take
                        // this intent, so an empty list means no installed app handles the scheme
                        // and nothing is started.
                        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                        boolean isValid = !list.isEmpty();
                        LogUtil.i(TAG, "isValid :" + isValid);
                        if (isValid) {
                            softFa.get().startActivity(intent);
                        }
                        // Returns true whether or not an activity was found, so the caller treats
                        // any non-web scheme as consumed once the query itself succeeds.
                        return true;
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        LogUtil.i(TAG, "delAppSchemeConfig ee :" + e.toString());
                        // Reached when the activity was already collected or the parse, query or
                        // launch threw; the method then falls through to return false.
                        showToast(softFa, "您没有安装该应用，请先下载");
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return false;
    }

    /**
     * Shared by all calls and built from the first live activity; later calls reuse it, even for
     * another activity, until destry clears it.
     */
    private static CustomDialog schemeDialog;

    /**
     * 弹出跳转对应应用的dialog
     */
    public static void showSchemeDialog(String scheme, String name, SoftReference<FragmentActivity> softFa) {
        try {

            if (!TextUtils.isEmpty(scheme)) {
                if (schemeDialog == null) {
                    if (softFa != null && softFa.get() != null) {
                        schemeDialog = new CustomDialog(softFa.get());
                    } else {
                        // With no cached dialog and no live activity, nothing is shown and no
                        // toast is raised.
                        return;
                    }
                }
                // A null or empty name falls back to a default title.
                if (TextUtils.isEmpty(name)) {
                    name = "即将前往其他应用";
                }
                schemeDialog.setTitle(name);
                schemeDialog.setSureText("前往");
                schemeDialog.setCancelText("取消");
                // The listener is replaced on every call, so OK always opens the scheme passed to
                // the most recent call, even on a dialog that is already open.
                schemeDialog.setDismissListener(new CustomDialog.DismissListener() {
                    @Override
                    public void Trigger(Object params) {
                        Log.i(TAG, "Trigger ");
                    }

                    @Override
                    public void onCLickOk() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            softFa.get().startActivity(intent);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            showToast(softFa, "您没有安装该应用，请先下载");
                        }

                    }

                    @Override
                    public void onClickCancel() {
                        Log.i(TAG, "onClickCancel ");
                    }
                });
                // A dialog that is already showing is not shown again; only its title and listener
                // change.
                if (schemeDialog != null) {
                    if (!schemeDialog.isShowing()) {
                        schemeDialog.show();
                    }
                }
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            showToast(softFa, "请下载该应用");
        }
    }

    public static boolean shouldOverrideUrlScheme(String url, SoftReference<FragmentActivity> softFa) {
        Log.d(TAG, " shouldOverrideUrlLoading-encode == " + url);
        // Returning false lets the caller load the URL normally when the activity is gone.
        if (softFa == null || softFa.get() == null) {
            return false;
        }
        // An empty URL is reported as handled, so nothing is loaded and nothing is launched.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        //拦截微信支付
        if (url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                softFa.get().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast(softFa, "请安装最新版微信！");
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
            }
            return true;
        }
        if (url.startsWith("weixin://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                softFa.get().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast(softFa, "请安装最新版微信！");
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
            }
            return true;
        }
        //拦截支付宝支付
        if (url.contains("https://mapi.alipay.com") || url.contains("alipays://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                softFa.get().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast(softFa, "请安装最新版支付宝！");
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
            }
            return true;
        }

        //拦截京东
        if (url.contains("openapp.jdmobile://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                softFa.get().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // For this scheme and the one below, a missing app only prints the stack trace and
                // shows no toast.
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
            }
            return true;
        }
        //拦截淘宝
        if (url.contains("tmall://") || url.contains("taobao://") || url.contains("tbopen://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                softFa.get().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
            }
            return true;
        }
        // Any other URL, including plain http and https, is left for the caller to load.
        return false;

    }

    private static void showToast(SoftReference<FragmentActivity> softFa, String message) {
        try {
            // A cleared reference makes get() return null, which throws inside the try and is
            // swallowed, so no toast shows.
            if (softFa != null && !softFa.get().isFinishing()) {
                ToastUtils.showToast(softFa.get(), message);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Drops the cached dialog so the next showSchemeDialog builds a new one from the activity
     * passed to it.
     */
    public static void destry(){
        if(schemeDialog!=null){
            schemeDialog=null;
        }
    }
}
