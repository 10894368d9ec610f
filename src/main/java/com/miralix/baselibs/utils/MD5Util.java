/*
 * Another name for MD5.md5.
 */
package com.miralix.baselibs.utils;

public class MD5Util {

    public static String getMD5code(String text) {
        return MD5.md5(text);
    }
}
