package com.miralix.baselibs.config;

import com.miralix.baselibs.R;
import com.miralix.baselibs.appliaction.BaseApplicationLike;

/**
 * The server addresses. Every url is built on one host, the string resource app_host_address
 * (res/values/baselibs.xml), where the backend listens; no getter has a query, callers append
 * "?k=v". Paths:
 *
 * <pre>
 * getAppSaveUrl               /user/save
 * getAssociateSearchUrl       /search/associate
 * getBaichuanInnerHtmlUrl     /order/baichuan_orders
 * getBindOrderCustomerHost    /order/bind_customer
 * getBindUrl                  /passport/bind
 * getCommodityDetail          /commodity/detail
 * getCommodityDetailUrl       /h5/commodity/detail.html
 * getHomeTabData              /home/tab_data
 * getLoginUrl                 /passport/login
 * getNewsTabFloatHost         /news/float
 * getPageId                   /home/page_id
 * getPersonalInfoHost         /user/info
 * getScheduleAwardHost        /schedule/award
 * getScheduleDataHost         /schedule/data
 * getSchedulePropUrl          /schedule/prop
 * getSearchBanner             /search/banner
 * getSearchHolder             /search/holder
 * getSearchHotUrl             /search/hot
 * getSearchJDResult           /search/jd
 * getSearchPDDResult          /search/pdd
 * getSearchReport             /search/report/   (the url-encoded JSON report follows as the last segment)
 * getSearchTBResult           /search/tb
 * getShareShortHost           /share/short_url
 * getShopHost                 /h5/shop.html
 * getTaskHost                 /h5/task.html
 * getTokenUrl                 /token/act
 * getUploadImageUrl           /upload/image
 * getUploadImagesUrl          /upload/images
 * getVerifyCodeUrl            /passport/verify_code
 * getVerifyTokenUrl           /passport/verify_token
 * getVersionUpUrl             /app/version
 * getXMHomePageUrl            /h5/home.html
 * getXMVipPageUrl             /h5/vip.html
 * getYaoNewsCancleCollectHost /news/collect/cancel
 * getYaoNewsCollectHost       /news/collect
 * getYaoNewsExtReadHost       /news/ext_read
 * getYaoStatEntryHost         /stat/entry
 * (NewsPresenter adds /bulletbox/gift_pack_receive to getHostAddress itself.)
 * </pre>
 */
public class AppConstants {

    /**
     * The home page id the home tab last loaded.
     */
    public static String APP_PAGE_ID = "";

    /**
     * app_host_address without a trailing "/".
     */
    public static String getHostAddress() {
        String host = BaseApplicationLike.getInstance().getString(R.string.app_host_address);
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    private static String url(String path) {
        return getHostAddress() + path;
    }

    /**
     * AES key and iv of the encrypted news rule in the ad config (settings capture_sub_key and
     * capture_sub_aes_iv).
     */
    public static String getCaptureSubKey() {
        return BaseApplicationLike.getInstance().getString(R.string.capture_sub_key);
    }

    public static String getCaptureSubAESIv() {
        return BaseApplicationLike.getInstance().getString(R.string.capture_sub_aes_iv);
    }

    public static String getAppSaveUrl() {
        return url("/user/save");
    }

    public static String getAssociateSearchUrl() {
        return url("/search/associate");
    }

    public static String getBaichuanInnerHtmlUrl() {
        return url("/order/baichuan_orders");
    }

    public static String getBindOrderCustomerHost() {
        return url("/order/bind_customer");
    }

    public static String getBindUrl() {
        return url("/passport/bind");
    }

    public static String getCommodityDetail() {
        return url("/commodity/detail");
    }

    public static String getCommodityDetailUrl() {
        return url("/h5/commodity/detail.html");
    }

    public static String getHomeTabData() {
        return url("/home/tab_data");
    }

    public static String getLoginUrl() {
        return url("/passport/login");
    }

    public static String getNewsTabFloatHost() {
        return url("/news/float");
    }

    public static String getPageId() {
        return url("/home/page_id");
    }

    public static String getPersonalInfoHost() {
        return url("/user/info");
    }

    public static String getScheduleAwardHost() {
        return url("/schedule/award");
    }

    public static String getScheduleDataHost() {
        return url("/schedule/data");
    }

    public static String getSchedulePropUrl() {
        return url("/schedule/prop");
    }

    public static String getSearchBanner() {
        return url("/search/banner");
    }

    public static String getSearchHolder() {
        return url("/search/holder");
    }

    public static String getSearchHotUrl() {
        return url("/search/hot");
    }

    public static String getSearchJDResult() {
        return url("/search/jd");
    }

    public static String getSearchPDDResult() {
        return url("/search/pdd");
    }

    public static String getSearchReport() {
        return url("/search/report/");
    }

    public static String getSearchTBResult() {
        return url("/search/tb");
    }

    public static String getShareShortHost() {
        return url("/share/short_url");
    }

    public static String getShopHost() {
        return url("/h5/shop.html");
    }

    public static String getTaskHost() {
        return url("/h5/task.html");
    }

    public static String getTokenUrl() {
        return url("/token/act");
    }

    public static String getUploadImageUrl() {
        return url("/upload/image");
    }

    public static String getUploadImagesUrl() {
        return url("/upload/images");
    }

    public static String getVerifyCodeUrl() {
        return url("/passport/verify_code");
    }

    public static String getVerifyTokenUrl() {
        return url("/passport/verify_token");
    }

    public static String getVersionUpUrl() {
        return url("/app/version");
    }

    public static String getXMHomePageUrl() {
        return url("/h5/home.html");
    }

    public static String getXMVipPageUrl() {
        return url("/h5/vip.html");
    }

    public static String getYaoNewsCancleCollectHost() {
        return url("/news/collect/cancel");
    }

    public static String getYaoNewsCollectHost() {
        return url("/news/collect");
    }

    public static String getYaoNewsExtReadHost() {
        return url("/news/ext_read");
    }

    public static String getYaoStatEntryHost() {
        return url("/stat/entry");
    }
}
