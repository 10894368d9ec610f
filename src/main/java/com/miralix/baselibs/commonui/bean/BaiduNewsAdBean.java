/*
 * Describes one ad slot setting: a placement id, its position in a feed, a template style, an ad
 * type code, an open-mode flag and a requested count. It is a plain getter and setter holder on
 * BaseBean with no logic, so each value is stored exactly as given, null included.
 */
package com.miralix.baselibs.commonui.bean;

import com.miralix.baselibs.model.BaseBean;

public class BaiduNewsAdBean extends BaseBean {
    private String adPlaceId;//百度id
    /**
     * seat, style, adType and num hold numeric codes but are typed String, so comparing them means
     * comparing strings, e.g. "3" and not 3.
     */
    private String seat; // 广告的媒体位上的位置。（页面上的位置）下划线部分只适用于普通的信息流:用来标示一个信息流里相比其他3条的间隔 ，6则在3之后，9则在6之后，12则在9之后......
    private String style;//广告模板 仅支持"1" "2" "3" ,"4", "5", "6", 参考百度开放平台广告样式说明
    private String adType; //广告类型 10:横幅banner 11：弹窗小图 12：全屏开机大图 13:B站样式开机弹窗 20:feed流信息流 30:插屏广告 40:视频贴片广告
    /**
     * direct_open is the only int field here, so it reads 0 when never set.
     */
    private int direct_open; // 是否详情 0="直接打开" 1="百度初始化"
    private String num;//广告数量

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getDirect_open() {
        return direct_open;
    }

    public void setDirect_open(int direct_open) {
        this.direct_open = direct_open;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
