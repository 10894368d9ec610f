/*
 * Launches the external payment app from a platformapi/startapp URL seen by the bridge web view
 * that PayLauncher.launchAlipayUrl creates. Any failure is reported back through the same launcher
 * to the request's callback activity.
 */
package com.belnelor.fusedpay.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.belnelor.feifanpay.webview.jsBridge.UrlHandler;
import com.belnelor.fusedpay.entity.FusedPayRequest;
import com.belnelor.fusedpay.entity.FusedPayResult;
import com.belnelor.fusedpay.utils.LogUtil;

class AlipayUrlHandler implements UrlHandler {

    final PayLauncher launcher;
    final FusedPayRequest request;

    AlipayUrlHandler(PayLauncher launcher, FusedPayRequest request) {
        this.launcher = launcher;
        this.request = request;
    }

    @Override
    public String getUrlPath() {
        return "/startapp";
    }

    @Override
    public void handleUrl(Uri uri, Context context) {
        if (uri != null && uri.toString().contains("platformapi/startapp")) {
            try {
                LogUtil.i("launch alipay client");
                // Flag 1 is Intent.URI_INTENT_SCHEME, which parses an intent: URI into its action,
                // data and extras. The component and selector are then cleared and BROWSABLE is
                // added, so the intent resolves as a browser-launched link rather than to any
                // component named in the URI.
                Intent intent = Intent.parseUri(uri.toString(), 1);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= 15) {
                    intent.setSelector(null);
                }
                launcher.context.startActivity(intent);
            } catch (Exception e) {
                launcher.sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, "");
                LogUtil.e("start aliQRPay  exception", e);
            }
        }
    }
}
