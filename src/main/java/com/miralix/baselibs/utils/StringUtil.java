/*
 * Small string helpers: truncation for display, extraction between two markers, and joining lists
 * and maps into one line. A null main argument gives back null or "" instead of throwing.
 */
package com.miralix.baselibs.utils;

import java.util.List;
import java.util.Map;

public class StringUtil {

    /**
     * At most 10 characters; longer text is cut to 10 and ends with "...".
     */
    public static String get10SizeString(String text) {
        // Example: "abcdefghijkl" (12 characters) becomes "abcdefghij...", 13 characters counting
        // the dots.
        if (text == null || text.length() <= 10) {
            return text;
        }
        return text.substring(0, 10) + "...";
    }

    /**
     * The text between the first start and the end after it; "" when either is missing.
     */
    public static String subString(String src, String start, String end) {
        int from = src == null ? -1 : src.indexOf(start);
        // The end marker is searched only after the start marker: for src "a[b]c", start "[", end
        // "]", from is 1, to is 3 and the result is "b".
        int to = from < 0 ? -1 : src.indexOf(end, from + start.length());
        return to < 0 ? "" : src.substring(from + start.length(), to);
    }

    /**
     * The items joined with ",".
     */
    public static String converToString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                // The separator depends on builder length, so ["a", "b"] gives "a,b", but a
                // leading empty item adds no comma: ["", "b"] gives "b".
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    /**
     * "k1=v1&k2=v2", for logs.
     */
    public static String transMapToString(Map map) {
        StringBuilder builder = new StringBuilder();
        if (map != null) {
            // Pairs follow the map's own iteration order and are not escaped; a null key or value
            // prints as "null".
            for (Object entry : map.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(((Map.Entry) entry).getKey()).append('=').append(((Map.Entry) entry).getValue());
            }
        }
        return builder.toString();
    }
}
