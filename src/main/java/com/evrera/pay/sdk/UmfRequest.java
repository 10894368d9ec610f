/*
 * A plain Serializable holder, so the request can ride in an Intent extra; nothing here checks its
 * fields.
 */
package com.evrera.pay.sdk;

import java.io.Serializable;

/**
 * The merchant's pay request; channel is one of the UmfPay.CHANNEL_* names.
 */
public class UmfRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String merId;
    public String merCustId;
    public String tradeNo;
    public String amount;
    public String sign;
    public String channel;
}
