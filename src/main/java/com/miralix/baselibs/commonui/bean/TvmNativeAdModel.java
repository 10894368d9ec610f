/*
 * Holds one native ad in a form that does not depend on the ad SDK that produced it: images, icon,
 * click link, title, description, brand and logo texts, ids, and the SDK's own objects kept as
 * untyped references. The constructor gives every String an empty value and the image list an
 * empty ArrayList, so reads return non-null values until a setter passes null. adtype stores the
 * kind of ad, and code that reads nativeResponse or nativeExpressADView has to cast them to the
 * SDK type it expects.
 */
package com.miralix.baselibs.commonui.bean;

import com.miralix.baselibs.model.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class TvmNativeAdModel extends BaseBean {
    /**
     * Sets every String and the list to empty values so that getters are non-null on a new model.
     */
    public TvmNativeAdModel() {
        imgUrlList = new ArrayList<>();
        iconUrl = "";
        clickUrl = "";
        adTitle = "";
        adDes = "";
        brandName = "";
        adLogo = "";
        adTypeLogo = ""; // "广告"
        // adtype starts at 1; adPatternType gets no assignment here, so it starts at 0.
        adtype=1; // 广点通
        placeId = "";
        appId = "";
    }

    private List<String> imgUrlList;

    private int adPatternType;
    private String iconUrl;
    private String clickUrl;
    private String adTitle;
    private String adDes;
    private String placeId;
    private String brandName; // 品牌："百度" 等
    private String adLogo; // 百度 logo
    private String adTypeLogo; // "广告" logo
    /**
     * Both SDK objects are typed Object and stay null until set, which keeps this class free of
     * any SDK import.
     */
    private Object nativeResponse; // 1 百度信息流
    private Object nativeExpressADView;// 2.广点通模板对象
    private String appId; // 百度的appId

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    private int adtype;  // 广告类型

    public int getAdPatternType() {
        return adPatternType;
    }

    public void setAdPatternType(int adPatternType) {
        this.adPatternType = adPatternType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding URLs through the result changes this
     * model.
     */
    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    /**
     * Keeps the caller's list reference; passing null replaces the empty default, and
     * getImgUrlList then returns null.
     */
    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDes() {
        return adDes;
    }

    public void setAdDes(String adDes) {
        this.adDes = adDes;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public String getAdTypeLogo() {
        return adTypeLogo;
    }

    public void setAdTypeLogo(String adTypeLogo) {
        this.adTypeLogo = adTypeLogo;
    }

    public Object getNativeResponse() {
        return nativeResponse;
    }

    public void setNativeResponse(Object nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    public Object getNativeExpressADView() {
        return nativeExpressADView;
    }

    public void setNativeExpressADView(Object nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
    }


}
