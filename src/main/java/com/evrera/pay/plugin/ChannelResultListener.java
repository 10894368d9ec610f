/*
 * Receives a channel result intent and routes it back to the payment page. Alipay results go to
 * onAlipayResult with a flag, and all others go to handleChannelIntent unchanged.
 */
package com.evrera.pay.plugin;

import static com.evrera.pay.sdk.UmfPay.CHANNEL_ALIPAY;
import static com.evrera.pay.sdk.UmfPay.RESULT_CHANNEL_NAME;
import static com.evrera.pay.sdk.UmfPay.RESULT_CODE;

import android.content.Intent;

import com.evrera.pay.channel.ChannelCallback;

final class ChannelResultListener implements ChannelCallback {

    private PluginPage payPage;

    ChannelResultListener(PluginPage payPage) {
        this.payPage = payPage;
    }

    @Override
    public final void handleIntent(Intent intent) {
        String channel = intent.getStringExtra(RESULT_CHANNEL_NAME);
        if (CHANNEL_ALIPAY.equals(channel)) {
            String code = intent.getStringExtra(RESULT_CODE);
            // The flag is true when the returned code contains the substring "0406".
            boolean isCancel = code.contains("0406");
            PluginPage.onAlipayResult(payPage, isCancel);
        } else {
            PluginPage.handleChannelIntent(payPage, intent);
        }
    }
}
