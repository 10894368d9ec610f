/*
 * Holds the data for one share request: text, link, icon and image addresses or a bitmap, a
 * channel, a target platform code, a share type code, click tags and an approval flag.
 * Constructors copy in only non-empty strings and non-zero ints, so anything absent keeps its
 * field default: null for strings, 3 for shareTo, 1 for shareType and 1 for passApproval. The
 * setters store any value as given and bypass those filters. It carries state only, and ShareEvent
 * can hold one of these alongside a callback string.
 */
package com.miralix.tvmshare.event;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * 分享事件
 */

public class ShareDataEvent {

    private String shareIcon = null;     //分享图标地址
    private String shareUrl = null;       //分享链接

    private String shareTitle = null;     //分享标题
    private String shareContent = null;   //分享内容

    private String shareImage = null;     //分享图片

    /**
     * Filled only by the six-argument constructor or setShareChannel; every other constructor
     * leaves it null.
     */
    private String shareChannel; //分享频道

    private String action;

    /**
     * Filled only by the Bitmap constructor or setBitmapImage; that constructor leaves all the
     * string fields null.
     */
    private Bitmap bitmapImage = null;

    /**
     * Defaults to false; only the six-argument constructor and setClose change it.
     */
    private boolean close;

    /**
     * The default 3 survives any constructor given 0; only setShareTo can store 0.
     */
    private int shareTo = 3;             //分享平台

    /**
     * The default 1 survives any constructor given 0; only setShareType can store 0.
     */
    private int shareType = 1;           //分享类型

    private String uniqueClickTag;            //页面唯一点击标识

    private String h5tag;                //H5 自定义点击标识

    /**
     * Defaults to 1; the two constructors that take passApproval, and its setter, store it without
     * the zero check, so 0 replaces the default.
     */
    private int passApproval = 1;

    public ShareDataEvent() {
    }

    /**
     * @param shareContent
     * @param shareUrl
     * @param shareTitle
     * @param shareIcon
     * @param shareChannel
     * @param close
     */
    public ShareDataEvent(String shareContent, String shareUrl, String shareTitle
            , String shareIcon, String shareChannel, boolean close) {
        // Each string replaces its null default only when TextUtils.isEmpty is false, so a null or
        // empty argument yields a null field; close is stored as given. shareTo and shareType keep
        // 3 and 1, and shareImage stays null.
        if (!TextUtils.isEmpty(shareContent))
            this.shareContent = shareContent;

        if (!TextUtils.isEmpty(shareUrl))
            this.shareUrl = shareUrl;

        if (!TextUtils.isEmpty(shareTitle))
            this.shareTitle = shareTitle;

        if (!TextUtils.isEmpty(shareIcon))
            this.shareIcon = shareIcon;
        if (!TextUtils.isEmpty(shareChannel))
            this.shareChannel = shareChannel;

        this.close = close;
    }

    /**
     * 构造函数
     *
     * @param shareIcon
     * @param shareUrl
     * @param shareImage
     * @param shareTitle
     * @param shareContent
     */
    public ShareDataEvent(String shareIcon, String shareUrl, String shareImage, String shareTitle, String shareContent
            , int shareTo, int shareType) {
        // Zero ints mean "not given": for example shareTo 0 and shareType 2 give getShareTo() 3
        // and getShareType() 2. shareChannel, action and the click tags stay null.
        if (!TextUtils.isEmpty(shareIcon))
            this.shareIcon = shareIcon;

        if (!TextUtils.isEmpty(shareUrl))
            this.shareUrl = shareUrl;

        if (!TextUtils.isEmpty(shareIcon))
            this.shareIcon = shareIcon;

        if (!TextUtils.isEmpty(shareImage))
            this.shareImage = shareImage;

        if (!TextUtils.isEmpty(shareTitle))
            this.shareTitle = shareTitle;

        if (!TextUtils.isEmpty(shareContent))
            this.shareContent = shareContent;

        // Zero keeps the default of 3.
        if (shareTo != 0)
            this.shareTo = shareTo;

        if (shareType != 0)
            this.shareType = shareType;

    }

    public ShareDataEvent(String shareIcon, String shareUrl, String shareImage, String shareTitle, String shareContent
            , int shareTo, int shareType, String action, String h5tag, String uniqueClickTag) {
        if (!TextUtils.isEmpty(shareIcon))
            this.shareIcon = shareIcon;

        if (!TextUtils.isEmpty(shareUrl))
            this.shareUrl = shareUrl;

        if (!TextUtils.isEmpty(shareIcon))
            this.shareIcon = shareIcon;

        if (!TextUtils.isEmpty(shareImage))
            this.shareImage = shareImage;

        if (!TextUtils.isEmpty(shareTitle))
            this.shareTitle = shareTitle;

        if (!TextUtils.isEmpty(shareContent))
            this.shareContent = shareContent;

        if (shareTo != 0)
            this.shareTo = shareTo;

        if (shareType != 0)
            this.shareType = shareType;

        // Unlike the fields above, these three are stored as given, so an empty string stays empty
        // rather than becoming null.
        this.action = action;
        this.h5tag = h5tag;
        this.uniqueClickTag = uniqueClickTag;

    }


    /**
     * Same filtering as the ten-argument constructor, with passApproval added as the first
     * argument.
     */
    public ShareDataEvent(int passApproval, String shareIcon, String shareUrl, String shareImage, String shareTitle, String shareContent
            , int shareTo, int shareType, String action, String h5tag, String uniqueClickTag) {
        if (!TextUtils.isEmpty(shareIcon))
            this.shareIcon = shareIcon;

        if (!TextUtils.isEmpty(shareUrl))
            this.shareUrl = shareUrl;

        if (!TextUtils.isEmpty(shareIcon))
            this.shareIcon = shareIcon;

        if (!TextUtils.isEmpty(shareImage))
            this.shareImage = shareImage;

        if (!TextUtils.isEmpty(shareTitle))
            this.shareTitle = shareTitle;

        if (!TextUtils.isEmpty(shareContent))
            this.shareContent = shareContent;

        if (shareTo != 0)
            this.shareTo = shareTo;

        if (shareType != 0)
            this.shareType = shareType;

        this.action = action;
        this.h5tag = h5tag;
        this.uniqueClickTag = uniqueClickTag;
        // Stored without the zero check, so 0 overrides the default of 1.
        this.passApproval = passApproval;
    }

    public ShareDataEvent(String shareIcon, String shareUrl, String shareImage, String shareTitle, String shareContent
            , int shareTo, int shareType, int passApproval) {
        if (!TextUtils.isEmpty(shareIcon))
            this.shareIcon = shareIcon;

        if (!TextUtils.isEmpty(shareUrl))
            this.shareUrl = shareUrl;

        if (!TextUtils.isEmpty(shareIcon))
            this.shareIcon = shareIcon;

        if (!TextUtils.isEmpty(shareImage))
            this.shareImage = shareImage;

        if (!TextUtils.isEmpty(shareTitle))
            this.shareTitle = shareTitle;

        if (!TextUtils.isEmpty(shareContent))
            this.shareContent = shareContent;

        if (shareTo != 0)
            this.shareTo = shareTo;

        if (shareType != 0)
            this.shareType = shareType;
        // Same unfiltered store as above; action and both click tags stay null with this
        // constructor.
        this.passApproval = passApproval;

    }

    /**
     * 构造函数
     *
     * @param shareTo   分享平台
     * @param shareType 分享类型
     */
    public ShareDataEvent(Bitmap bitmapImage, int shareTo, int shareType) {
        // A null bitmap leaves the field null; as in the other constructors, 0 for shareTo or
        // shareType keeps 3 or 1.
        if (bitmapImage != null)
            this.bitmapImage = bitmapImage;

        if (shareTo != 0)
            this.shareTo = shareTo;

        if (shareType != 0)
            this.shareType = shareType;

    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public int getShareTo() {
        return shareTo;
    }

    /**
     * No zero filter here: setShareTo(0) stores 0, whereas a constructor given 0 keeps 3.
     */
    public void setShareTo(int shareTo) {
        this.shareTo = shareTo;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * Also unfiltered: setShareType(0) stores 0, unlike the constructors, which keep 1.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public Bitmap getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUniqueClickTag() {
        return uniqueClickTag;
    }

    public void setUniqueClickTag(String uniqueClickTag) {
        this.uniqueClickTag = uniqueClickTag;
    }

    public String getH5Tag() {
        return h5tag;
    }

    public void setH5Tag(String h5tag) {
        this.h5tag = h5tag;
    }

    public int getPassApproval() {
        return passApproval;
    }

    public void setPassApproval(int passApproval) {
        this.passApproval = passApproval;
    }
}
