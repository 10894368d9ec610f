/*
 * Builds the JSON payload returned to a bridge caller, plus a separate integer status in mCode
 * that starts as CODE_SUCCESS. Error details go into the payload under the errorCode and errorMsg
 * keys, using the string code and message constants below. Two static helpers carry a code and
 * message between activities as Intent extras under key_common_response_code and
 * key_common_response_message. makeErrorResult reads those extras back into a Result.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Result {

    /**
     * CODE_ERROR and CODE_SUCCESS are the int values meant for mCode; the string ERROR_CODE_*
     * values are written into the JSON payload instead.
     */
    public static final int CODE_ERROR = -1;
    public static final int CODE_SUCCESS = 0;
    public static final String ERROR_CODE_FUNCTION_NOT_FOUND = "2000";
    public static final String ERROR_CODE_NETWORK = "1000";
    public static final String ERROR_CODE_LOCATION = "3000";
    public static final String ERROR_CODE_UNKOWN = "00";
    public static final String ERROR_CODE_TEL = "4000";
    public static final String ERROR_CODE_CONTACT = "6000";

    public static final String ERROR_CODE_PAY = "5000";
    public static final String ERROR_CODE_USER_CANCEL = "99";
    public static final String ERROR_CODE_NO_CONTACT = "7000";
    /**
     * Location failures share the 3000 family, with 3001 to 3003 narrowing the cause; payment
     * failures use 5000 to 5003 the same way.
     */
    public static final String ERROR_CODE_LOCATION_NOT_PROVIDER = "3001";
    public static final String ERROR_CODE_LOCATION_NOT_AUTHORITY = "3002";
    public static final String ERROR_CODE_LOCATION_TIMEOUT = "3003";

    public static final String ERROR_CODE_PAY_CALL_FAILED = "5001";
    public static final String ERROR_CODE_PAY_WRONG_ORDER_STATUS = "5002";
    public static final String ERROR_CODE_PAY_FAILED = "5003";
    public static final String ERROR_MSG_PAY = "";
    public static final String ERROR_MSG_TEL = "无法拨打电话";
    public static final String ERROR_MSG_PAY_CALL_FAILED = "";
    public static final String ERROR_MSG_PAY_WRONG_ORDER_STATUS = "";
    public static final String ERROR_MSG_PAY_FAILED = "";
    public static final String ERROR_MSG_CONTACT = "没有获取到电话号码";
    public static final String ERROR_MSG_NETWORK = "";
    public static final String ERROR_MSG_UNKOWN = "";
    public static final String ERROR_MSG_USER_CANCEL = "用户取消操作";
    public static final String ERROR_MSG_FUNCTION_NOT_FOUND = "未找到相关方法";

    public static final String ERROR_MSG_LOCATION = "无法获得定位信息";

    public static final String ERROR_MSG_NO_CONTACT_PRO = "没有读取通讯录权限";
    public static final String ERROR_MSG_LOCATION_TIMEOUT = "";
    public static final String ERROR_MSG_LOCATION_NOT_PROVIDER = "GPS定位开关未打开";

    public static final String ERROR_MSG_LOCATION_NOT_AUTHORITY = "没有获得定位权限";

    /**
     * Payload keys written by setError and makeErrorResult.
     */
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";
    private JSONObject mJSONObject = new JSONObject();
    private int mCode = CODE_SUCCESS;

    public static Intent makeErrorCallbackIntent(String code, String message) {
        Intent intent = new Intent();
        intent.putExtra("key_common_response_code", code);
        intent.putExtra("key_common_response_message", message);

        return intent;
    }

    /**
     * A null intent is reported as user cancel with code 99. Otherwise both extras are copied as
     * they are, and an absent extra arrives as null from getStringExtra.
     */
    public static Result makeErrorResult(Intent intent) {
        Result result = new Result();
        if (null == intent) {
            result.put(ERROR_CODE, ERROR_CODE_USER_CANCEL);
            result.put(ERROR_MSG, ERROR_MSG_USER_CANCEL);
        } else {
            result.put(ERROR_CODE, intent.getStringExtra("key_common_response_code"));
            result.put(ERROR_MSG, intent.getStringExtra("key_common_response_message"));
        }

        return result;
    }

    /**
     * Only the code extra is set, and its value is the key string itself; no message extra is
     * added.
     */
    public static Intent makeSuccessCallbackIntent() {
        Intent intent = new Intent();
        intent.putExtra("key_common_response_code", "key_common_response_code");

        return intent;
    }

    public int getCode() {
        return mCode;
    }

    public JSONObject getJSONObject() {
        return mJSONObject;
    }

    /**
     * A JSONException from the underlying put is printed and dropped, so callers never see a
     * failure and the payload keeps its previous content for that name.
     */
    public void put(String name, Object value) {
        try {
            mJSONObject.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCode(int code) {
        mCode = code;
    }

    /**
     * Writes only the payload fields and leaves mCode unchanged, so a caller that wants CODE_ERROR
     * must also call setCode.
     */
    public void setError(String code, String message) {
        put(ERROR_CODE, code);
        put(ERROR_MSG, message);
    }


}
