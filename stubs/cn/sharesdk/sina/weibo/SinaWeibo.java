/*
 * Stand-in for ShareSDK's SinaWeibo platform (not served): its name, the one ShareSDK.getPlatform takes
 * and Platform.getName gives back.
 */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
