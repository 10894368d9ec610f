/*
 * Keeps the server's WeChat pay parameters as one map keyed by the names listed below, not as
 * separate fields.
 */
package com.evrera.pay.model;

import java.util.Map;

/**
 * WeChat's pay parameters from the server: appid, partnerid, prepayid, noncestr, timestamp,
 * package, sign.
 */
public class WechatModel extends PayModel {

    private Map<String, Object> payInfo;

    public Map<String, Object> getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(Map<String, Object> payInfo) {
        this.payInfo = payInfo;
    }
}
