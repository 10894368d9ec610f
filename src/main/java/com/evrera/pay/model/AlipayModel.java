/*
 * Holds the payUrl from the server's answer for the Alipay channel.
 */
package com.evrera.pay.model;

public class AlipayModel extends PayModel {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
