/*
 * Strips characters from text with regular expressions; null passes through as null.
 */
package com.miralix.baselibs.utils;

public class StringUtils {

    /**
     * The text without whitespace.
     */
    public static String fiterEmptyCharacter(String text) {
        // By default, \s in Java matches only ASCII whitespace, so a non-breaking space survives.
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /**
     * The text with letters, digits and '_' only.
     */
    public static String fiterSpecialCharacter(String text) {
        // Example: "a-b 1!" becomes "ab1"; letters and digits of any script are kept.
        return text == null ? null : text.replaceAll("[^\\p{L}\\p{N}_]", "");
    }
}
