package com.miralix.baselibs.commonui.bean;

/**
 * One target of the share grid: its icon, its label and the channel it reports
 * ("wechat", "wechat_moment", "copy_link").
 */
public class ShareInfo {
    private int imgId;
    private String name;
    private String shareType;

    public ShareInfo(int imgId, String name, String shareType) {
        this.imgId = imgId;
        this.name = name;
        this.shareType = shareType;
    }

    public int getImgId() {
        return imgId;
    }

    public String getName() {
        return name;
    }

    public String getShareType() {
        return shareType;
    }
}
