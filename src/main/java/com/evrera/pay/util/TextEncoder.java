/*
 * Gives a value's URL-encoded GBK form, so "a|b" becomes "a%7Cb" and a space becomes "+". An
 * encoding failure is logged and gives "", as null does.
 */
package com.evrera.pay.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class TextEncoder {

    private TextEncoder() {
    }

    /**
     * URL-encodes (GBK, as the request fields) so that a value cannot contain the "||" it is joined
     * with; null gives "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "GBK");
        } catch (UnsupportedEncodingException e) {
            UmfLog.e("TextEncoder", e.getMessage(), e);
            return "";
        }
    }
}
