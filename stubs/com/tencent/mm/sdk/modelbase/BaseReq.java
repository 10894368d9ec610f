package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): a request to
 * WeChat.
 */
public abstract class BaseReq {
}
