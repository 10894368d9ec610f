/*
 * Ends the payment flow. It takes the page's result code, message and order number, sends them in
 * an explicit Intent to the component named in the original pay request, then finishes the hosting
 * Activity. It is synchronous, so JsCallJava calls it directly and discards its Result, and no
 * callback reaches the page.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnelor.feifanpay.entity.FeiFanPayRequest;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.JsCallJava;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Parameters;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Result;

public class PayResultFunction implements Function {

    private Activity mActivity;

    public PayResultFunction(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The target component is built from the pay request's app package and callback scheme id.
     * When the request was missing, both are empty strings.
     */
    private void sendResult(String packageName, String callbackSchemeId, String resultCode, String billOrderNo, String msg) {
        Intent i = new Intent();
        i.setComponent(new ComponentName(packageName, callbackSchemeId));
        i.putExtra("resultStatus", resultCode);
        i.putExtra("billOrderId", billOrderNo);
        i.putExtra("resultMessage", msg);
        mActivity.startActivity(i);
    }

    @Override
    public Result call(Parameters params) {
        Result result = JsCallJava.obtainSuccessResult();
        String billOrderNo = params.getString("billOrderNo");
        String resultCode = params.getString("resultCode");
        String msg = params.getString("resultMessage");

        String schemeId = "";
        String packageName = "";
        String orderId = "";
        Bundle b = mActivity.getIntent().getExtras();
        FeiFanPayRequest mOrderStore = null;
        if (b != null) {
            mOrderStore = b.getParcelable("key_pay_request");
        }

        if (mOrderStore != null) {
            schemeId = mOrderStore.getCallbackSchemeId();
            packageName = mOrderStore.getAppPackage();
            orderId = mOrderStore.getBillOrderNo();
        }

        // An empty resultCode is replaced by 300, and the order number then comes from the stored
        // request instead of the page. For example, if the page sends resultCode "" and
        // billOrderNo "A1", the target gets 300 and the request's own order number. Otherwise the
        // page's values pass through unchanged.
        if (TextUtils.isEmpty(resultCode)) {
            resultCode = "300";
            sendResult(packageName, schemeId, resultCode, orderId, msg);
        } else {
            sendResult(packageName, schemeId, resultCode, billOrderNo, msg);
        }
        // The Activity finishes in the same call, right after the Intent is started, whatever the
        // result was.
        mActivity.finish();

        return result;
    }

    @Override
    public boolean isAsync() {
        return false;
    }
}
