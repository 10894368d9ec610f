/*
 * Stand-in for ShareSDK's QZone platform (not served): its name, the one ShareSDK.getPlatform takes
 * and Platform.getName gives back.
 */
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
