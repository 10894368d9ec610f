/*
 * Resolves each target at run time from a string resource of the host app, looked up by name, so
 * the SDK needs no compile-time reference to those resources. The isAvailable checks use the same
 * lookup as the start methods. Calling them first lets a caller pick a target without catching the
 * exceptions the start methods throw.
 */
package com.belnelor.feifanpay.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnelor.feifanpay.entity.FeiFanPayRequest;
import com.belnelor.feifanpay.webview.jsBridge.WebViewActivity;

/**
 * Starts a FeiFan payment in the pay app, the wallet app or the web cashier, each with the order as
 * extra "key_pay_request". The app packages and the cashier address are the host app's string
 * resources feifan_app_package, feifan_wallet_package and feifan_cashier_url.
 */
public final class PayLauncher {

    public static final String KEY_PAY_REQUEST = "key_pay_request";

    private PayLauncher() {
    }

    public static boolean isAppPayAvailable(Context context) {
        return launchIntent(context, "feifan_app_package") != null;
    }

    public static boolean isWalletPayAvailable(Context context) {
        return launchIntent(context, "feifan_wallet_package") != null;
    }

    public static void startAppPay(Context context, FeiFanPayRequest request) {
        start(context, launchIntent(context, "feifan_app_package"), request);
    }

    public static void startWalletPay(Context context, FeiFanPayRequest request) {
        start(context, launchIntent(context, "feifan_wallet_package"), request);
    }

    public static void startWebPay(Context context, FeiFanPayRequest request) {
        // The web path has no fallback: a missing or empty cashier address throws
        // IllegalStateException.
        String url = setting(context, "feifan_cashier_url");
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("feifan_cashier_url is not set");
        }
        Bundle extras = new Bundle();
        extras.putParcelable(KEY_PAY_REQUEST, request);
        WebViewActivity.startWithUrl(context, url, extras);
    }

    private static String setting(Context context, String name) {
        // getIdentifier returns 0 when the host package declares no such string; that gives null,
        // which launchIntent treats like an empty package name.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    private static Intent launchIntent(Context context, String packageSetting) {
        String packageName = setting(context, packageSetting);
        // Null when the resource is missing or empty, or when the package manager has no launch
        // intent for that package, e.g. when it is not installed.
        return TextUtils.isEmpty(packageName) ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    private static void start(Context context, Intent intent, FeiFanPayRequest request) {
        if (intent == null) {
            // ActivityNotFoundException is unchecked, so a caller that skipped isAppPayAvailable
            // or isWalletPayAvailable must catch it itself.
            throw new ActivityNotFoundException("FeiFan pay app is not installed");
        }
        intent.putExtra(KEY_PAY_REQUEST, request);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
