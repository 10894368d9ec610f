/*
 * Callback for a native ad: fires when a request starts.
 */
package com.miralix.adlibs.listener;

public interface TvmNativeListener {

    /**
     * 广告启动时候的回调
     */
    void onAdRequest();
}
