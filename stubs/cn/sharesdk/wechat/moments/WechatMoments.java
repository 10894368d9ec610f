/*
 * Stand-in for ShareSDK's WechatMoments platform (not served): its name, the one ShareSDK.getPlatform takes
 * and Platform.getName gives back.
 */
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
