/*
 * Holds one ad record: the platform type, a direct-open flag, a place id, and an error code and
 * message. Each field keeps its initial value until a setter replaces it.
 */
package com.miralix.adlibs.model;

import com.miralix.baselibs.model.BaseBean;

/**
 * 广告数据信息
 */

public class AdInfoBean extends BaseBean {
    /**
     * Defaults to "baidu" when no other platform is set.
     */
    private String adType = "baidu";  //表示是哪个平台广告
    private int direct_open = 1;
    private String adPlaceId = "5960882";
    private String errmsg = "";
    /**
     * Starts at 0 because it has no initializer; errmsg starts empty.
     */
    private int errcode;


    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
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

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
