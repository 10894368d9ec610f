/*
 * Static holder for the application context that init stores. init also creates CERT_DIR under the
 * app's files dir, so it must run before any certificate is saved. mkdirs does nothing when the
 * folder already exists, and its result is ignored.
 */
package com.evrera.pay.code;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * Holds the application context that {@link com.evrera.pay.sdk.UmfPay#init(Application)} hands
 * in. {@link #getInstance()} is null until then.
 */
public final class UmfContext {

    private static Context context;

    private UmfContext() {
    }

    /**
     * Storing the Application rather than an Activity keeps this static field from holding a
     * screen in memory.
     */
    public static void init(Application application) {
        context = application;
        // CaHelper.saveCertificate writes into this folder but does not create it.
        new File(application.getFilesDir(), CodeConstants.CERT_DIR).mkdirs();
    }

    public static Context getInstance() {
        return context;
    }
}
