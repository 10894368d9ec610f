/*
 * Holds string parameters in a static map for the life of the process. putParam returns the
 * previous value for the key, and the getters give "" or null when a key is absent.
 */
package com.evrera.pay.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存中保存的参数.
 */
public final class SharedPrefs {

    private static Map params = new HashMap();

    public static String getApiVersion() {
        return "1";
    }

    public static String putParam(String key, String value) {
        return (String) params.put(key, value);
    }

    public static String getUpayH5PayRetUrl() {
        return params.containsKey("upayH5PayRetUrl") ? (String) params.get("upayH5PayRetUrl") : "";
    }

    public static String getWxApi() {
        return (String) params.get("WXAPI");
    }
}
