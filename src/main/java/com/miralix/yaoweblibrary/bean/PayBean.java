/*
 * Holds the parameters of one payment request from the page, along with string constants for the
 * channel names, one payment mode and that mode's four-digit result codes. Every field is a
 * string, so the amount keeps its decimals as sent and the codes are compared as text.
 */
package com.miralix.yaoweblibrary.bean;

/**
 * Description: 支付请求参数
 */
public class PayBean extends JsBaseBean{
    public static final String PAY_CHANNEL_WECHAT = "wechat";
    public static final String PAY_CHANNEL_ALIPAY = "alipay";

    public static final String PAY_MODE_UMF = "umf";

    /**
     * Result codes are strings and must be compared with equals; read as numbers, "0000" and
     * "0300" would lose their leading zeros.
     */
    public static final String PAY_UMF_CODE_SUCCESS = "0000";
    public static final String PAY_UMF_CODE_CANCEL = "0300";
    public static final String PAY_UMF_CODE_PARAMS_ERROR = "0401";
    public static final String PAY_UMF_CODE_QUERY_FAILED = "0402";

    private String tradeNo;   //微云内部付款号
    /**
     * Which unit applies depends on the channel, so any conversion must check the channel before
     * parsing the amount.
     */
    private String amount;    //支付金额（两位小数，除了单位为元，第三方支付其他都是分）
    private String channel;   //支付渠道，如微信、支付宝
    private String platform;  //付款源：window、ios、android
    private String mpayInfo;  //合一支付返回的mpayInfo
    private String sign;      //签名,现阶段传的是合一支付返回的commodityInfo
    private String merchantId; //商户号
    private String merId;
    private String merCustId;
    private String idBiz;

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

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getMerCustId() {
        return merCustId;
    }

    public void setMerCustId(String merCustId) {
        this.merCustId = merCustId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
