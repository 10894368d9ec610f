/*
 * Receives WeChat payment callbacks. The intent delivered on creation or on reuse is passed to the
 * WeChat API with this activity as handler, and onResp closes the activity and posts the response
 * to ChannelHandler's handler as message 0 when that handler exists.
 */
package com.evrera.pay.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evrera.pay.channel.ChannelHandler;
import com.evrera.pay.util.SharedPrefs;
import com.evrera.pay.util.UmfLog;

/**
 * 微信支付入口.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The translucent theme is set before super.onCreate so it takes effect for this
        // activity's window.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);

        // The app id comes from the in-memory "WXAPI" parameter, which is null unless it was
        // stored with SharedPrefs.putParam beforehand.
        wxApi = WXAPIFactory.createWXAPI(this, SharedPrefs.getWxApi());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        UmfLog.i(TAG,"=============[微信支付结果]==================");
        UmfLog.i(TAG,"WXPayEntryActivity onResp:" + resp);
        finish();
        if (ChannelHandler.handler != null) {
            ChannelHandler.handler.obtainMessage(0, resp).sendToTarget();
        }
    }
}
