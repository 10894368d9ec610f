/*
 * Turns the Intent a payment channel hands back into the host activity's result. It logs the code,
 * message, channel name and channel data, then picks a result code from the code. The activity
 * finishes only for codes DicConstants treats as finishing.
 */
package com.evrera.pay.view;

import android.content.Intent;

import com.evrera.pay.channel.ChannelCallback;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.util.UmfLog;

/**
 * 通道返回Intent处理
 */
final class ChannelIntentCallback implements ChannelCallback {
    private PayPage owner;

    ChannelIntentCallback(PayPage owner) {
        this.owner = owner;
    }

    @Override
    public final void handleIntent(Intent param) {
        String code = param.getStringExtra("code");
        String msg = param.getStringExtra("msg");
        String channelName = param.getStringExtra("channel");
        String channelData = param.getStringExtra("channel_data");
        UmfLog.i(PayPage.TAG, "[支付结果] Code        :" + code);
        UmfLog.i(PayPage.TAG, "" + msg);
        UmfLog.i(PayPage.TAG, "[支付结果] channelName :" + channelName);
        UmfLog.i(PayPage.TAG, "[支付结果] channelData :" + channelData);

        if (DicConstants.isResultOk(code)) {
            // -1, 0 and 1 are Activity.RESULT_OK, RESULT_CANCELED and RESULT_FIRST_USER; any code
            // that is neither ok nor cancel gets 1, and the whole channel Intent is passed on as
            // data.
            owner.getActivity().setResult(-1, param);
        } else if (DicConstants.isResultCancel(code)) {
            owner.getActivity().setResult(0, param);
        } else {
            owner.getActivity().setResult(1, param);
        }

        // RESULT_FINISH 类型需要结束当前Activity
        if (DicConstants.isResultFinish(code)) {
            // The result is set before finish, so it is the one delivered; while the activity
            // stays open, a later callback can replace it.
            owner.getActivity().finish();
        }
    }
}
