/*
 * Stand-in for ShareSDK's QQ platform (not served): its name, the one ShareSDK.getPlatform takes
 * and Platform.getName gives back.
 */
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
