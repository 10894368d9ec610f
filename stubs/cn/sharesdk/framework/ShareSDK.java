/*
 * Stand-in for ShareSDK (not served): it hands out platforms whose clients are never installed.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name.intern());
    }

    /**
     * Ignores the dev info, unlike ShareSDK, which keeps it as that platform's app keys.
     */
    public static void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
    }
}
