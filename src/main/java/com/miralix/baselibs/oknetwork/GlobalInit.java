/*
 * Mutable statics that stay empty strings and false until startup code assigns them.
 */
package com.miralix.baselibs.oknetwork;

/**
 * App values the request headers carry; the app's start sets the version and package name.
 */
public class GlobalInit {
    public static String VERSION_NAME = "";
    public static String PACKAGE_NAME = "";
    public static boolean APP_DEBUG = false;
}
