/*
 * Callbacks for a GDT native express ad: request start, exposure, click and close.
 */
package com.miralix.adlibs.listener;

public interface TvmGDTNativeExpressListener {

    /**
     * 广告启动时候的回调
     */
    void onAdRequest();

    /**
     * 广告曝光后的回调
     */
    void onADExposure();

    /**
     * 用户点击了广告
     */
    void onADClicked();

    /**
     * 广告关闭
     */
    void onADClosed();

}
