/*
 * Runs on the main looper, so the channel's callback happens on the UI thread whatever thread sent
 * the message. The static handler slot holds at most one waiting channel. The answer clears the
 * slot, so a later message for the same payment finds it empty.
 */
package com.evrera.pay.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrera.pay.code.DicConstants;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands WeChat's answer to the channel that waits for it: WXPayEntryActivity sends message 0 with
 * the BaseResp to {@link #handler}, set by the channel before it calls WeChat.
 */
public class ChannelHandler extends Handler {

    public static Handler handler;

    private final BaseChannel channel;

    ChannelHandler(BaseChannel channel) {
        super(Looper.getMainLooper());
        this.channel = channel;
    }

    /**
     * WeChat's errCode as a result code: 0 paid, -2 cancelled by the user, anything else failed.
     */
    static String codeForErrCode(int errCode) {
        // For example, errCode -2 gives CODE_CANCEL "0300", and -1 or -5 give CODE_FAIL "0400".
        if (errCode == 0) {
            return DicConstants.CODE_SUCCESS;
        }
        return errCode == -2 ? DicConstants.CODE_CANCEL : DicConstants.CODE_FAIL;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with another what, or without a BaseResp payload, are ignored.
        if (msg.what == 0 && msg.obj instanceof BaseResp) {
            BaseResp resp = (BaseResp) msg.obj;
            // Clears the slot only if it still points at this handler, so a handler installed
            // meanwhile by a newer payment stays in place.
            if (handler == this) {
                handler = null;
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("errCode", resp.errCode);
            data.put("errStr", resp.errStr);
            channel.doCallback(DicConstants.getIntentForCode(channel.getName(), codeForErrCode(resp.errCode), data));
        }
    }
}
