package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): WeChat's answer,
 * errCode 0 for success.
 */
public abstract class BaseResp {

    public int errCode;

    public String errStr;
}
