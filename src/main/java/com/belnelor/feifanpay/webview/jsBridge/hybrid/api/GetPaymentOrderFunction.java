/*
 * Returns the pay request that started the hosting Activity, read from its intent extras under
 * key_pay_request and turned into quick-pay parameters by FeiFanPayRequest. It runs async through
 * FunctionAsyncTask, so the page gets the reply on its success callback.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid.api;

import android.app.Activity;
import android.os.Bundle;

import com.belnelor.feifanpay.entity.FeiFanPayRequest;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.JsCallJava;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Parameters;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Result;

public class GetPaymentOrderFunction implements Function {

    private Activity mActivity;

    public GetPaymentOrderFunction(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Result call(Parameters params) {
        Result result = JsCallJava.obtainSuccessResult();
        Bundle b = mActivity.getIntent().getExtras();
        FeiFanPayRequest orderStore = null;
        if (b != null) {
            orderStore = b.getParcelable("key_pay_request");
        }
        // With no extras or no stored request, the plain success Result with code 0 and no order
        // data goes back, so the page has to check the fields itself.
        if (orderStore != null) {
            result = orderStore.toQuickPayParams(result);
        }
        return result;
    }

    @Override
    public boolean isAsync() {
        return true;
    }
}
