/*
 * A plain holder that the app fills with setters before passing it to IFusedPayApi.pay. checkArgs
 * tells whether the three fields needed to start are present.
 */
package com.belnelor.fusedpay.entity;

import android.text.TextUtils;

/**
 * A fused pay request: platform ("1" FeiFan, "2" Alipay, "3" WeChat), the platform's pay info
 * (JSON), and the activity class (callbackSchemeId) that receives the result.
 */
public class FusedPayRequest {

    private String platform;
    /**
     * Kept as a raw string; nothing here parses it, so malformed JSON passes checkArgs.
     */
    private String mpayInfo;
    private String merchantId;
    private String idBiz;
    private String callbackSchemeId;

    /**
     * merchantId and idBiz are optional. platform is only checked for being non-empty, so a value
     * outside "1" to "3" passes here.
     */
    public boolean checkArgs() {
        return !TextUtils.isEmpty(platform) && !TextUtils.isEmpty(mpayInfo) && !TextUtils.isEmpty(callbackSchemeId);
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMpayInfo() {
        return mpayInfo;
    }

    public void setMpayInfo(String mpayInfo) {
        this.mpayInfo = mpayInfo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getIdBiz() {
        return idBiz;
    }

    public void setIdBiz(String idBiz) {
        this.idBiz = idBiz;
    }

    public String getCallbackSchemeId() {
        return callbackSchemeId;
    }

    public void setCallbackSchemeId(String callbackSchemeId) {
        this.callbackSchemeId = callbackSchemeId;
    }
}
