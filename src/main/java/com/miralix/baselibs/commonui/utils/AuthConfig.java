/*
 * Holds a single static AuthListener slot shared across the whole process.
 */
package com.miralix.baselibs.commonui.utils;

public class AuthConfig {

    public static AuthListener mAuthListener;

}
