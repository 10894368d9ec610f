/*
 * Adds a one-line JSON rewrite to the network layer's Gson helpers.
 */
package com.miralix.baselibs.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * The network layer's GsonUtils, plus compress.
 */
public class GsonUtils extends com.miralix.baselibs.oknetwork.utils.GsonUtils {

    /**
     * The same JSON on one line, without the pretty-printing whitespace.
     */
    public static String compress(String json) {
        return new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(JsonParser.parseString(json));
    }
}
