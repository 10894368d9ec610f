/*
 * Hands every application call to AppApplicationLikeLike through Tinker's loader, with all patch
 * types enabled.
 */
package com.miralix.xiaomailife.application;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * 传过来的全路径类是控制Application的控制类，想扩展，直接把扩展的代码加到AppApplicationLikeLike#onCreate函数中
 */

public class AppFixedApplication extends TinkerApplication{

    /**
     * The arguments are the flags, the delegate's class name, the loader class name, and false for
     * load verification.
     */
    public AppFixedApplication(){
        super(ShareConstants.TINKER_ENABLE_ALL,
                AppApplicationLikeLike.class.getName(),
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
