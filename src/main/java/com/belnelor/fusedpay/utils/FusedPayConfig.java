/*
 * A single process-wide instance holds the platform, app id and callback class of the payment in
 * progress. It lives only in static memory, so all three fields are null again after the process
 * restarts.
 */
package com.belnelor.fusedpay.utils;

/**
 * The running fused payment, kept in memory for the WeChat callback (FusedPayEntryActivity).
 */
public final class FusedPayConfig {

    private static final FusedPayConfig instance = new FusedPayConfig();

    private String platform;
    private String appId;
    private String callbackSchemeId;

    private FusedPayConfig() {
    }

    public static FusedPayConfig getInstance() {
        return instance;
    }

    /**
     * Resets all three fields to null, after which isWechatPay returns false.
     */
    public void clear() {
        platform = null;
        appId = null;
        callbackSchemeId = null;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Platform "3" is WeChat.
     */
    public boolean isWechatPay() {
        // The constant is compared first, so a null platform gives false instead of throwing.
        return "3".equals(platform);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCallbackSchemeId() {
        return callbackSchemeId;
    }

    public void setCallbackSchemeId(String callbackSchemeId) {
        this.callbackSchemeId = callbackSchemeId;
    }
}
