/*
 * Exposes a native token method through a single instance.
 */
package com.miralix.baselibs.utils;

/**
 * The token info comes from a native library that this project does not ship, so a call throws
 * UnsatisfiedLinkError; its one caller, EncryptUtil.encryptToken, is called by nothing.
 */
public class JniUtil {

    /**
     * Created when the class loads, so every caller shares this one object.
     */
    private static final JniUtil instance = new JniUtil();

    public static JniUtil getInstance() {
        return instance;
    }

    /**
     * Declared native, so the body must come from a loaded native library.
     */
    public native String getTokenInfo(String etid, String etaddr, String etuid, String salt);
}
