/*
 * Holds the reply sent back to the web page for one bridge call and turns it into a JSON string.
 * callbackId names the page callback to run, anotherCallbackId names the other one of the pair,
 * and result carries the payload.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid;

import android.text.TextUtils;

import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackMessage {

    private String callbackId;

    private String anotherCallbackId;

    private Result result;

    public String getAnotherCallbackId() {
        return anotherCallbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public Result getResult() {
        return result;
    }

    public void setAnotherCallbackId(String anotherCallbackId) {
        this.anotherCallbackId = anotherCallbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Empty or null ids and a null result are left out instead of being written as empty values,
     * so a message with nothing set serializes to "{}".
     */
    public String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(this.callbackId)) {
            object.put("callbackId", this.callbackId);
        }

        if (!TextUtils.isEmpty(this.anotherCallbackId)) {
            object.put("anotherCallbackId", this.anotherCallbackId);
        }
        if (this.result != null) {
            // The result is nested as a JSON object from getJSONObject, not as a quoted string.
            object.put("result", this.result.getJSONObject());
        }
        return object.toString();
    }
}
