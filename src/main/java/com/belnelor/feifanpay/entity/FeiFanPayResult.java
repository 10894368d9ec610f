/*
 * Reads a pay result out of the extras bundle under the three public keys and exposes it
 * read-only; checkArgs tells whether a status arrived.
 */
package com.belnelor.feifanpay.entity;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * A FeiFan pay result as the callbackSchemeId activity receives it.
 */
public class FeiFanPayResult {

    public static final String RESULT_STATUS = "resultStatus";

    public static final String BILL_ORDER_ID = "billOrderId";

    public static final String RESULT_MESSAGE = "resultMessage";

    private String resultStatus;

    private String billOrderId;

    private String resultMessage;

    /**
     * A null bundle leaves every field as it was (null on a fresh object), so checkArgs then
     * returns false.
     */
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        resultStatus = bundle.getString(RESULT_STATUS);
        billOrderId = bundle.getString(BILL_ORDER_ID);
        resultMessage = bundle.getString(RESULT_MESSAGE);
    }

    /**
     * A result carries at least its status.
     */
    public boolean checkArgs() {
        return !TextUtils.isEmpty(resultStatus);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getBillOrderId() {
        return billOrderId;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toString() {
        // Uses snake_case keys, unlike the bundle keys; a missing value is printed as "null" by
        // String.format.
        return String.format("result_status=%s&bill_order_id=%s&result_message=%s", resultStatus, billOrderId,
                resultMessage);
    }
}
