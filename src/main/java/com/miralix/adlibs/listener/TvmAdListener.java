package com.miralix.adlibs.listener;

/**
 * Callbacks for one ad's lifecycle, where each event except close carries the name of the ad
 * platform that served it.
 */
public interface TvmAdListener {

    /**
     * 广告启动时候的回调
     *
     * @param adapeName 广告平台名称
     */
    void onAdRequest(String adapeName);

    /**
     * 广告曝光后的回调
     *
     * @param adapeName 广告平台名称
     */
    void onAdShow(String adapeName);

    /**
     * 用户点击了广告
     *
     * @param adapeName 广告平台名称
     */
    void onAdClick(String adapeName);


    /**
     * 广告关闭
     */
    void onAdClosed();
}
