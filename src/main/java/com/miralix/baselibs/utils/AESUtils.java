package com.miralix.baselibs.utils;

import com.miralix.yaoweblibrary.utils.AESYaoWebUtils;

/**
 * The base library's name for yaoweblibrary's AESYaoWebUtils.
 */
public class AESUtils extends AESYaoWebUtils {
}
