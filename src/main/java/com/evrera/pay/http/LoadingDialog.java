/*
 * A dialog shown with the given theme id, or with Android's translucent no-title theme when the id
 * is -1.
 */
package com.evrera.pay.http;

import android.app.Dialog;
import android.content.Context;

/**
 * The progress dialog of HttpDialog. A theme of -1 means the plain translucent one without title.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme == -1 ? android.R.style.Theme_Translucent_NoTitleBar : theme);
    }
}
