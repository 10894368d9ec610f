/*
 * Re-serializes JSON text through the shared Gson for logging.
 */
package com.miralix.yaoweblibrary.utils;

import com.google.gson.JsonParser;

public class YaoWebJsonFormatter {

    /**
     * The JSON text indented for the log; text that is not JSON comes back as it is.
     */
    public static String jsonFormatter(String json) {
        try {
            return GsonUtils.getGson().toJson(JsonParser.parseString(json));
        } catch (Exception e) {
            // Any parse failure hands back the input unchanged, so logging never throws here.
            return json;
        }
    }
}
