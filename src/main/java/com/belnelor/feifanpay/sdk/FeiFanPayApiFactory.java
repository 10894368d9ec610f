/*
 * The only shown way to get an IFeiFanPayApi; each call builds a new FeiFanPayApiImpl on the given
 * context.
 */
package com.belnelor.feifanpay.sdk;

import android.content.Context;

public final class FeiFanPayApiFactory {

    private FeiFanPayApiFactory() {
    }

    public static IFeiFanPayApi createFeiFanPayApi(Context context) {
        return new FeiFanPayApiImpl(context);
    }
}
