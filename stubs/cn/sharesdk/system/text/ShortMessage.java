/*
 * Stand-in for ShareSDK's ShortMessage platform (not served): its name, the one ShareSDK.getPlatform takes
 * and Platform.getName gives back.
 */
package cn.sharesdk.system.text;

public final class ShortMessage {
    public static final String NAME = "ShortMessage";

    private ShortMessage() {
    }
}
