package com.miralix.adlibs.listener;

/**
 * Splash ad callbacks. onNoAD lets the caller fill the slot another way, and onADToNext is the
 * point to move on.
 */
public interface TvmSplashADListener {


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
    void onADPresent(String adapeName);

    /**
     * 用户点击了广告
     *
     * @param adapeName 广告平台名称
     */
    void onADClicked(String adapeName);

    /**
     * 广告关闭处理下一步跳转
     */
    void onADToNext();

    /**
     * 补位
     */
    void onNoAD();
}
