package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry).
 */
public interface IWXAPI {

    /**
     * @return true when the intent was WeChat's and went to the handler
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /**
     * @return true when the request went to WeChat
     */
    boolean sendReq(BaseReq req);
}
