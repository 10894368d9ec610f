/*
 * Public contract of the pay SDK. pay starts a payment; later, the activity named by
 * callbackSchemeId passes the intent it received to handleIntent to get the result.
 */
package com.belnelor.feifanpay.sdk;

import android.content.Intent;

import com.belnelor.feifanpay.entity.FeiFanPayRequest;

public interface IFeiFanPayApi {

    /**
     * Pays with the FeiFan app, else the wallet, else the web cashier; the result goes to the
     * request's callbackSchemeId activity (extras resultStatus, billOrderId, resultMessage).
     */
    void pay(FeiFanPayRequest request);

    /**
     * Turns the result intent into {@link IFeiFanEventHandler#onResponse}.
     */
    boolean handleIntent(Intent intent, IFeiFanEventHandler handler);
}
