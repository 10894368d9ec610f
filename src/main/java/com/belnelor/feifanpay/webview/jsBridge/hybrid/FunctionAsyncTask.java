/*
 * Runs one bridge Function off the main thread, then hands its outcome back on the main thread as
 * a CallbackMessage. The Parameters supply both callback ids, and the Result code decides which
 * one becomes the primary callbackId.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid;

import android.os.AsyncTask;

import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.Function;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Parameters;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Result;

public class FunctionAsyncTask extends AsyncTask<Void, Void, Result> {

    private Function mFunction;

    private Parameters mParams;

    private JsCallJava.ICallback mCallback;

    public FunctionAsyncTask(Function function, Parameters params, JsCallJava.ICallback callback) {
        this.mParams = params;
        this.mFunction = function;
        this.mCallback = callback;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        return mFunction.call(mParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        // With no callback or a null result, nothing is sent and the page gets no reply at all.
        if (mCallback != null) {
            if (result == null) {
                return;
            }
            CallbackMessage message = new CallbackMessage();
            message.setResult(result);
            // Code 0 counts as success: successCallbackId is primary and errorCallbackId goes
            // along as the other. Any other code, such as -1 from an error result, swaps them.
            if (result.getCode() == 0) {
                message.setCallbackId(mParams.getString(JsCallJava.SUCCESS_CALLBACK_ID));
                message.setAnotherCallbackId(mParams.getString(JsCallJava.ERROR_CALLBACK_ID));
            } else {
                message.setCallbackId(mParams.getString(JsCallJava.ERROR_CALLBACK_ID));
                message.setAnotherCallbackId(mParams.getString(JsCallJava.SUCCESS_CALLBACK_ID));
            }
            mCallback.onCallback(message);
        }
    }
}
