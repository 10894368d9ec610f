/*
 * Carries one pay order between processes as a Parcelable. The caller fills it with setters, calls
 * init so the result comes back to its own package, and checks checkArgs before handing it on.
 * writeToParcel and the Parcel constructor handle the same seven strings in the same order. A
 * field added to one must go into the other at the same position, or every later field shifts.
 * toQuickPayParams copies five of the fields into a Result for the page.
 */
package com.belnelor.feifanpay.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Result;

/**
 * A FeiFan pay order, handed to the pay app, the wallet or the web cashier (extra
 * "key_pay_request"). The result goes to the activity class callbackSchemeId in appPackage.
 */
public class FeiFanPayRequest implements Parcelable {

    /**
     * billOrderNo, merchantCode, appID and callbackSchemeId are the fields checkArgs requires;
     * outTradeNo and merchantId may stay null.
     */
    private String billOrderNo;
    private String merchantCode;
    private String appID;
    private String outTradeNo;
    private String merchantId;
    private String callbackSchemeId;
    /**
     * appPackage has no setter; only init or unparcelling fills it.
     */
    private String appPackage;

    public FeiFanPayRequest() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, since Parcel strings carry no names.
     */
    protected FeiFanPayRequest(Parcel in) {
        billOrderNo = in.readString();
        merchantCode = in.readString();
        appID = in.readString();
        outTradeNo = in.readString();
        merchantId = in.readString();
        callbackSchemeId = in.readString();
        appPackage = in.readString();
    }

    /**
     * Only checks for non-empty; outTradeNo, merchantId and appPackage are not checked, so a
     * request that skipped init still passes.
     */
    public boolean checkArgs() {
        return !TextUtils.isEmpty(billOrderNo) && !TextUtils.isEmpty(merchantCode) && !TextUtils.isEmpty(appID)
                && !TextUtils.isEmpty(callbackSchemeId);
    }

    /**
     * Sets the package that receives the result: the caller's own.
     */
    public void init(Context context) {
        appPackage = context.getPackageName();
    }

    /**
     * The order as the cashier page asks for it (getPaymentOrder).
     */
    public Result toQuickPayParams(Result result) {
        // The page's key is "appId" while the field is appID; unset optional fields go in as null
        // values. The same Result is returned, so the call can be chained.
        result.put("billOrderNo", billOrderNo);
        result.put("merchantCode", merchantCode);
        result.put("appId", appID);
        result.put("outTradeNo", outTradeNo);
        result.put("merchantId", merchantId);
        return result;
    }

    public String getBillOrderNo() {
        return billOrderNo;
    }

    public void setBillOrderNo(String billOrderNo) {
        this.billOrderNo = billOrderNo;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getCallbackSchemeId() {
        return callbackSchemeId;
    }

    public void setCallbackSchemeId(String callbackSchemeId) {
        this.callbackSchemeId = callbackSchemeId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billOrderNo);
        dest.writeString(merchantCode);
        dest.writeString(appID);
        dest.writeString(outTradeNo);
        dest.writeString(merchantId);
        dest.writeString(callbackSchemeId);
        dest.writeString(appPackage);
    }

    /**
     * Parcelable requires this static CREATOR so an Intent extra can rebuild the object on the
     * receiving side.
     */
    public static final Creator<FeiFanPayRequest> CREATOR = new Creator<FeiFanPayRequest>() {
        @Override
        public FeiFanPayRequest createFromParcel(Parcel source) {
            return new FeiFanPayRequest(source);
        }

        @Override
        public FeiFanPayRequest[] newArray(int size) {
            return new FeiFanPayRequest[size];
        }
    };
}
