/*
 * Turns an object into JSON text for log output through GsonUtils.
 */
package com.miralix.baselibs.utils;

/**
 * Pretty-printed JSON of an object, for logs.
 */
public class JsonFormatter {

    public static String jsonFormateObject(Object object) {
        return GsonUtils.toJson(object, false);
    }
}
