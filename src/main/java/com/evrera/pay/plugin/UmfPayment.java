/*
 * Both methods pass their arguments straight to UmfPay, so the two entry points behave the same.
 * init takes the Application and pay the launching Activity; the private constructor blocks
 * instances.
 */
package com.evrera.pay.plugin;

import android.app.Activity;
import android.app.Application;

import com.evrera.pay.sdk.UmfPay;
import com.evrera.pay.sdk.UmfRequest;

/**
 * The entry the host app calls: the same calls as {@link UmfPay}, which does the work (the pay
 * page runs the channel named in the request; the result comes back under UmfPay.REQUEST_CODE).
 */
public final class UmfPayment {

    private UmfPayment() {
    }

    public static void init(Application application) {
        UmfPay.init(application);
    }

    public static void pay(Activity activity, UmfRequest request) {
        UmfPay.pay(activity, request);
    }
}
