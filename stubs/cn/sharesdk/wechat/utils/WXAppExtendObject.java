/*
 * Stand-in for ShareSDK's WeChat app-extend payload (not served).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
