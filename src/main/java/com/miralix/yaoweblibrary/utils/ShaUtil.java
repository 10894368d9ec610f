/*
 * Hashes text with SHA-1 and renders the 20-byte digest as hex.
 */
package com.miralix.yaoweblibrary.utils;

import java.security.MessageDigest;

public class ShaUtil {

    /**
     * SHA-1 of the UTF-8 bytes of text, as 40 lower-case hex digits.
     */
    public static String sha1(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // The & 0xFF turns a signed byte into 0 to 255, so byte -1 prints as ff; %02x pads, so
            // 10 prints as 0a, giving exactly two digits per byte.
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
