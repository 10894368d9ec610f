/*
 * Starts a payment through the UmfPayment plugin once all order fields are present, and otherwise
 * tells the user with a toast.
 */
package com.miralix.yaoweblibrary.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrera.pay.plugin.UmfPayment;
import com.evrera.pay.sdk.UmfPay;
import com.evrera.pay.sdk.UmfRequest;

/**
 * 联动优势第三方支付
 */
public class UmfPayUtil {

    /**
     * A null activity does nothing; if any of the six fields is empty, only a long toast is shown.
     */
    public static void doPayOrder(Activity activity, String merId, String merCustId, String tradeNo, String amount, String sign, String channel) {

        if(activity != null) {
            if (TextUtils.isEmpty(merId) || TextUtils.isEmpty(merCustId) || TextUtils.isEmpty(tradeNo)
                    || TextUtils.isEmpty(amount) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(channel)) {
                Toast.makeText(activity, "支付信息为空，请重新支付", Toast.LENGTH_LONG).show();
            } else {
                LogUtil.i("GetThirdPayExector", "aa :" + UmfPay.class.getSimpleName());
                UmfRequest req = new UmfRequest();
                req.merId = merId;// 商户号
                req.merCustId = merCustId;// 商户用户id
                req.tradeNo = tradeNo;// 商户订单号
                req.amount = amount; // 商户订单金额
                req.sign = sign;
                req.channel = channel;
                // Every field is copied into the request unchanged, and the signature must already
                // match the other values, since this code does not compute it.
                UmfPayment.pay(activity, req);
            }
        }
    }
}
