/*
 * Carries a payment outcome as two strings, a status and a message, and moves it between
 * components either through Bundle extras or as a Parcelable. PayLauncher.sendResult and
 * FusedPayEntryActivity.onResp write the status and message extras under RESULT_STATUS and
 * RESULT_MESSAGE. fromBundle reads them back on the receiving side.
 */
package com.belnelor.fusedpay.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FusedPayResult implements Parcelable {

    public static final String RESULT_MESSAGE = "resultMessage";

    public static final String RESULT_STATUS = "resultStatus";

    /**
     * Status value that PayLauncher sends for every launch failure; WeChat responses instead carry
     * the SDK errCode as their status.
     */
    public static final String RESULT_ERROR_CODE_PAY = "300";

    /**
     * 用户取消操作
     */
    public static final String ERROR_CODE_USER_CANCEL = "200";

    /**
     * 支付类型不支持
     */
    public static final String ERROR_PAY_TYPE_NOT_SUPPORT = "支付类型不支持";

    /**
     * 参数错误
     */
    public static final String ERROR_PARSE_PARAMETER = "";

    /**
     * 未安装支付宝
     */
    public static final String ERROR_ALIPAY_NOT_INSTALL = "";

    /**
     * 用户取消操作
     */
    public static final String ERROR_USER_CANCEL = "用户取消操作";

    /**
     * 未安装微信或当前微信版本不支持支付功能
     */
    public static final String ERROR_WECHAT_NOT_INSTALL = "未安装微信或当前微信版本不支持支付功能";

    /**
     * 缺少微信sdk
     */
    public static final String ERROR_WECHAT_SDK_LACK = "";

    /**
     * 未知错误
     */
    public static final String ERROR_UNKNOWN = "";

    /**
     * 缺少参数
     */
    public static final String ERROR_LOST_PARAMS = "";

    private String resultStatus;

    private String resultMessage;

    public FusedPayResult() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; swapping either side would
     * exchange status and message.
     */
    protected FusedPayResult(Parcel in) {
        this.resultStatus = in.readString();
        this.resultMessage = in.readString();
    }

    /**
     * Returns true unconditionally, so PayLauncher.handleIntent forwards every result it builds.
     */
    public boolean checkArgs() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null bundle leaves both fields as they were; a bundle missing a key sets that field to
     * null.
     */
    public void fromBundle(Bundle bundle) {
        if (null == bundle) {
            return;
        }

        resultStatus = bundle.getString(RESULT_STATUS);
        resultMessage = bundle.getString(RESULT_MESSAGE);
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * For example, status "300" and message "x" give result_status=300&result_message=x. Null
     * fields print as null, and values are not escaped.
     */
    @Override
    public String toString() {
        return String.format("result_status=%s&result_message=%s", resultStatus, resultMessage);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultStatus);
        dest.writeString(this.resultMessage);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public FusedPayResult createFromParcel(Parcel source) {
            return new FusedPayResult(source);
        }

        @Override
        public FusedPayResult[] newArray(int size) {
            return new FusedPayResult[size];
        }
    };
}
