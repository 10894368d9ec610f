/*
 * Maps result codes to messages and result intents, and maps channel names and server product ids
 * to ChannelModel descriptions. A channel reports its outcome by building an intent with
 * getIntentForCode. isResultFinish then decides from the code whether the payment is over.
 * createChannelModelFromProductId turns an id into a name and then goes through
 * createChannelModelFromName, so each channel is described in one place.
 */
package com.evrera.pay.code;

import android.content.Intent;

import com.evrera.pay.model.ChannelModel;
import com.evrera.pay.util.MyJson;

import java.util.Map;

/**
 * Result codes, their messages, and the channels known by name and by server product id.
 */
public final class DicConstants {

    /**
     * Server product ids of the channels. Placeholders: the server's product codes are not known.
     */
    public static final String ProductId_Alipay = "PRODUCT_ID_ALIPAY_PLACEHOLDER";
    /**
     * These ids must stay distinct, since createChannelModelFromProductId returns the first branch
     * that matches.
     */
    public static final String ProductId_SAMSUNG = "PRODUCT_ID_SAMSUNG_PLACEHOLDER";
    public static final String ProductId_Upay = "PRODUCT_ID_UPAY_PLACEHOLDER";
    public static final String ProductId_Wechat = "PRODUCT_ID_WECHAT_PLACEHOLDER";

    /** 支付成功 */
    public static final String CODE_SUCCESS = "0000";
    /** 已调起支付, 未得到结果 (用户取消) */
    public static final String CODE_CANCEL = "0300";
    /** 支付失败 */
    public static final String CODE_FAIL = "0400";
    /** 参数错误 */
    public static final String CODE_PARAMS_ERROR = "0401";
    /** 订单查询失败 */
    public static final String CODE_QUERY_FAILED = "0402";
    /** 未安装客户端, 调起失败或超时 */
    public static final String CODE_APP_UNAVAILABLE = "0406";

    private DicConstants() {
    }

    /**
     * The result intent of a channel: extras code, msg, channel and channel_data (a JSON string).
     */
    public static Intent getIntentForCode(String channel, String code, Map<String, Object> channelData) {
        // The intent has no action or component; receivers read only its extras, and the channel
        // extra may be null.
        Intent intent = new Intent();
        intent.putExtra("code", code);
        // Every code gets a message; an unknown one, such as "0999", gets the generic
        // unknown-error text.
        intent.putExtra("msg", getResultMsgForCode(code));
        intent.putExtra("channel", channel);
        // Without data the channel_data extra is absent rather than null, so readers must allow a
        // missing extra.
        if (channelData != null) {
            intent.putExtra("channel_data", MyJson.mapToString(channelData));
        }
        return intent;
    }

    public static String getResultMsgForCode(String code) {
        if (CODE_SUCCESS.equals(code)) {
            return "支付成功";
        } else if (CODE_CANCEL.equals(code)) {
            return "支付已取消";
        } else if (CODE_FAIL.equals(code)) {
            return "支付失败";
        } else if (CODE_PARAMS_ERROR.equals(code)) {
            return "支付参数错误";
        } else if (CODE_QUERY_FAILED.equals(code)) {
            return "订单查询失败";
        } else if (CODE_APP_UNAVAILABLE.equals(code)) {
            return "未安装支付客户端或调起失败";
        }
        return "未知错误";
    }

    public static boolean isResultOk(String code) {
        return CODE_SUCCESS.equals(code);
    }

    public static boolean isResultCancel(String code) {
        return CODE_CANCEL.equals(code);
    }

    /**
     * Final results close the pay activity: success, cancel and every 04xx failure.
     */
    public static boolean isResultFinish(String code) {
        // For example, "0000", "0300", "0401" and "0499" finish, while "0100" and null do not.
        return isResultOk(code) || isResultCancel(code) || (code != null && code.startsWith("04"));
    }

    /**
     * Any other name, including null, gives null, so callers must check the result.
     */
    public static ChannelModel createChannelModelFromName(String name) {
        if ("alipay".equals(name)) {
            return new ChannelModel(name, "com.evrera.pay.channel.AlipayChannel", "支付宝",
                    "com.eg.android.AlipayGphone", "");
        } else if ("upay".equals(name)) {
            return new ChannelModel(name, "com.evrera.pay.channel.UpayChannel", "银行卡支付", "", "");
        } else if ("samsung".equals(name)) {
            return new ChannelModel(name, "com.evrera.pay.channel.SamsungChannel", "三星支付", "",
                    "com.unionpay.UPPayAssistEx");
        } else if ("wx".equals(name)) {
            return new ChannelModel(name, "com.evrera.pay.channel.WechatChannel", "微信支付",
                    "com.tencent.mm", "com.tencent.mm.sdk.openapi.WXAPIFactory");
        }
        return null;
    }

    /**
     * An unknown or null product id gives null; a null never matches because the constants are
     * compared first.
     */
    public static ChannelModel createChannelModelFromProductId(String productId) {
        if (ProductId_Alipay.equals(productId)) {
            return createChannelModelFromName("alipay");
        } else if (ProductId_Upay.equals(productId)) {
            return createChannelModelFromName("upay");
        } else if (ProductId_SAMSUNG.equals(productId)) {
            return createChannelModelFromName("samsung");
        } else if (ProductId_Wechat.equals(productId)) {
            return createChannelModelFromName("wx");
        }
        return null;
    }
}
