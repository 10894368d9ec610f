package com.miralix.baselibs.oknetwork.utils;

/**
 * The network layer's name for com.miralix.baselibs.utils.StringUtil.
 */
public class StringUtil extends com.miralix.baselibs.utils.StringUtil {
}
