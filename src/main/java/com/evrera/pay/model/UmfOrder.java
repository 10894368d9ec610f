/*
 * createOrder copies five of the request's fields, with amount renamed to orderAmount; it never
 * fills pAgreementId.
 */
package com.evrera.pay.model;

import android.text.TextUtils;

import com.evrera.pay.sdk.UmfRequest;

/**
 * The order sent to the server, built from the merchant's {@link UmfRequest}.
 */
public class UmfOrder {

    public String tradeNo;
    public String merId;
    public String merCustId;
    public String orderAmount;
    public String sign;
    public String pAgreementId;

    public static UmfOrder createOrder(UmfRequest request) {
        UmfOrder order = new UmfOrder();
        order.tradeNo = request.tradeNo;
        order.merId = request.merId;
        order.merCustId = request.merCustId;
        order.orderAmount = request.amount;
        order.sign = request.sign;
        return order;
    }

    /**
     * True when all five copied fields are non-empty; a null or "" field fails, and pAgreementId
     * is not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(merId) && !TextUtils.isEmpty(merCustId)
                && !TextUtils.isEmpty(orderAmount) && !TextUtils.isEmpty(sign);
    }
}
