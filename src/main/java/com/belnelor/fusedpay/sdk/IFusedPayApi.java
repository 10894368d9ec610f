/*
 * Public contract of the fused pay SDK. pay starts a payment on the platform the request names,
 * and handleIntent later parses the intent delivered to the callbackSchemeId activity.
 */
package com.belnelor.fusedpay.sdk;

import android.content.Intent;

import com.belnelor.fusedpay.entity.FusedPayRequest;

public interface IFusedPayApi {

    /**
     * Pays; the result goes to the request's callbackSchemeId activity (extras resultStatus,
     * resultMessage).
     */
    void pay(FusedPayRequest request);

    /**
     * Turns the result intent that the callbackSchemeId activity received into
     * {@link IFusedPayEventHandler#onResponse}.
     */
    boolean handleIntent(Intent intent, IFusedPayEventHandler handler);
}
