/*
 * Invisible page that launches a payment once the host sets its content view. It reads the
 * UmfRequest from the intent extra "data", builds an order and gets a channel from ChannelFactory.
 * It then installs a ChannelIntentCallback, records a provisional cancel result with code 0300 and
 * asks the channel to start paying. A missing request, an invalid order or an unsupported channel
 * ends the activity with result 1 and code 0401. Activity results and host destruction are
 * forwarded to the channel once it exists.
 */
package com.evrera.pay.view;

import android.content.Intent;
import android.view.View;

import com.evrera.pay.channel.BaseChannel;
import com.evrera.pay.channel.ChannelFactory;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;
import com.evrera.pay.util.UmfLog;

public class PayPage extends BasePage {
    static final String TAG = PayPage.class.getSimpleName();

    /**
     * Null until onHostContentView obtains a channel, which is why the forwarding methods check
     * it.
     */
    private BaseChannel channel;

    public PayPage(UmfPayActivity activity) {
        super(activity);
    }

    /**
     * The placeholder still gives PageController a child view, so its view indexes match its page
     * list.
     */
    @Override
    public View createContentView() {
        /*
         * 由于是不需要显示的界面. 这里直接返回一个空的View. 只起到占位作用
         */
        return new View(getActivity());
    }

    /**
     * 转发给当前通道处理
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (channel != null) {
            channel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHostDestroy() {
        if (channel != null) {
            channel.onHostDestroy();
        }
    }

    @Override
    public void onHostContentView() {
        Intent intent = getActivity().getIntent();
        // Null when the extra is absent; a stored value of another Serializable type makes the
        // cast throw.
        UmfRequest request = (UmfRequest) intent.getSerializableExtra("data");

        if (request == null) {
            UmfLog.e(TAG, "");
            finishWithResult(1, "0401");
        } else {
            UmfOrder order = UmfOrder.createOrder(request);
            if (order.isValid()) {
                /* 创建通道 */
                channel = ChannelFactory.createChannel(getActivity(), request.channel);
                if (channel != null) {
                    // 设置回调
                    channel.setChannelCallback(new ChannelIntentCallback(this));
                    // 成功调起支付: the result until the channel answers, which may happen at once.
                    Intent result = DicConstants.getIntentForCode(null, "0300", null);
                    // 0 is RESULT_CANCELED, so if the activity ends before the channel answers,
                    // the caller gets a cancel with code 0300; ChannelIntentCallback replaces this
                    // result when the channel responds.
                    getActivity().setResult(0, result);

                    // 请求支付
                    channel.requestInitPay(order);
                } else {
                    UmfLog.e(TAG, "[初始化]当前通道不支持, Channel : " + request.channel);
                    finishWithResult(1, "0401");
                }
            } else {
                UmfLog.e(TAG, "");
                finishWithResult(1, "0401");
            }
        }
    }

    /**
     * 回调Activity的处理结果
     */
    private void finishWithResult(int result, String code) {
        // 需要转化一次 code 与 message 的对应关系.
        String msg = DicConstants.getResultMsgForCode(code);
        // The extras use the same "code" and "msg" keys ChannelIntentCallback reads from channel
        // Intents, so callers see one result shape.
        Intent data = new Intent();
        data.putExtra("msg", msg);
        data.putExtra("code", code);
        // Result 1 is RESULT_FIRST_USER, the same value ChannelIntentCallback uses for codes that
        // are neither ok nor cancel.
        getActivity().setResult(result, data);
        getActivity().finish();
    }
}
