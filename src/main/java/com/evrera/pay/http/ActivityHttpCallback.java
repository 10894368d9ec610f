/*
 * Reacts to HTTP outcomes on behalf of a payment activity. While the activity is live, an
 * unsuccessful reply or a failed call closes the shared progress dialog and shows the reply's
 * message as a short toast. Once the activity is null or finished, the event is only logged.
 */
package com.evrera.pay.http;

import android.widget.Toast;

import com.evrera.pay.code.UmfContext;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.UmfLog;

public class ActivityHttpCallback implements UmfHttpCallback {

    private static final String logTag = ActivityHttpCallback.class.getSimpleName();
    private UmfPayActivity activity;

    public ActivityHttpCallback(UmfPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean httpCallPreFilter(HttpRequest request) {

        return false;
    }

    @Override
    public boolean httpCallAfterFilter(HttpResponse response) {
        return false;
    }

    @Override
    public boolean doHttpSuccess(String funCode, HttpRequest request, HttpResponse response) {

        // A null or finished activity leaves the screen untouched, so no dialog is dismissed and
        // no toast appears for a screen that is gone.
        if (activity == null || activity.isFinish()) {
            UmfLog.debug(logTag, "warring : doHttpSuccess activity finished :" + response);
        } else {
            // Successful replies leave the progress dialog open; only unsuccessful ones close it
            // here.
            if (!response.isSuccess()) {
                HttpDialog.getInstance(activity).dismissProgress();
                Toast.makeText(UmfContext.getInstance(), response.getRetMsg(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
        // Every handler in this class returns false whatever the outcome.
        return false;
    }

    @Override
    public boolean doHttpFailed(HttpResponse response) {
        if (activity == null || activity.isFinish()) {
            UmfLog.debug(logTag, "warring : doHttpFailed activity finished :" + response);
        } else {
            HttpDialog.getInstance(activity).dismissProgress();
            Toast.makeText(UmfContext.getInstance(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
