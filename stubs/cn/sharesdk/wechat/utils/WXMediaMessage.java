/*
 * Stand-in for ShareSDK's WeChat media message (not served).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
