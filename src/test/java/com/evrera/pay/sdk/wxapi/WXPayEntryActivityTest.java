/*
 * Installs a main-looper Handler in the static ChannelHandler.handler and passes an anonymous
 * BaseResp to WXPayEntryActivity.onResp. It then idles the looper so the message is handled, and
 * checks that the same response object arrives as Message.obj and that the activity finishes.
 * tearDown nulls the static handler so it cannot outlive the test.
 */
package com.evrera.pay.sdk.wxapi;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrera.pay.channel.ChannelHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: WeChat's answer reaches the channel waiting in ChannelHandler, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayEntryActivityTest {

    @After
    public void tearDown() {
        ChannelHandler.handler = null;
    }

    @Test
    public void weChatAnswerGoesToTheWaitingChannel() {
        final Message[] received = new Message[1];
        ChannelHandler.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // once handleMessage returns.
                received[0] = Message.obtain(msg);
            }
        };
        // An empty anonymous subclass is used, since only errCode and the object's identity matter
        // here.
        BaseResp resp = new BaseResp() {
        };
        resp.errCode = -2;

        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        activity.onResp(resp);
        // Without this idle, a message posted to the main looper would still be queued when
        // received[0] is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertSame(resp, received[0].obj);
    }
}
