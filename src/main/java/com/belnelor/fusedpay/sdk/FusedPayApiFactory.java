/*
 * Each call returns a new PayLauncher of this package as the IFusedPayApi, bound to the context
 * passed in.
 */
package com.belnelor.fusedpay.sdk;

import android.content.Context;

public final class FusedPayApiFactory {

    private FusedPayApiFactory() {
    }

    public static IFusedPayApi createPayApi(Context context) {
        return new PayLauncher(context);
    }
}
