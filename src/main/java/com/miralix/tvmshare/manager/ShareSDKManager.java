/*
 * Prepares and sends one share through ShareSDK to WeChat, WeChat Moments, a WeChat mini program,
 * QQ, QZone, Sina Weibo or short message. A caller first fills the instance fields with an init
 * method, then calls a share method; that method picks the platform in setupPlatform, copies every
 * non-empty field into fresh ShareParams in applyShareParams and calls Platform.share. Results
 * reach the ShareCallback given to setShareCallback. Fields persist across init calls on one
 * instance, so values left by an earlier init are sent too unless overwritten. getInstance builds
 * a new object each time, so init, callback and share must all use the same reference.
 */
package com.miralix.tvmshare.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.miralix.statistics.wrapper.PersonalAgentWrapper;
import com.miralix.tvmshare.shareInterface.ShareCallback;
import com.miralix.tvmshare.util.LogUtil;
import com.miralix.tvmshare.util.ToastUtils;

import java.util.HashMap;

/**
 * 功能简述: 分享工具类
 */
public class ShareSDKManager {
    /**
     * Used by the WeChat init methods in place of null or empty text.
     */
    public static final String DEFAULT_DESC = "";

    /** 设置分享监听 */
    private ShareCallback callback;
    /**
     * Replaced on every setupPlatform call and read by the share method straight afterwards.
     */
    private Platform platform;
    /**
     * Recreated by each setupPlatform call, so no parameters carry over between shares; only the
     * fields below carry over.
     */
    private Platform.ShareParams shareParams;

    /**
     * Written by the init methods and copied to the params by applyShareParams only when
     * non-empty.
     */
    private String mTitle, text, imageUrl, mUrl, site, siteUrl, titleUrl, comment, imagePath;
    private Bitmap imageData = null;
    private String wxUserName, wxPath, wxMiniProgramType;
    /**
     * 0 means "not set", and applyShareParams then sets no type. The init methods store 1, 2, 4,
     * 11 or 12, or the caller's value in initShareData.
     */
    private int shareType;


    //设置分享监听接口
    public void setShareCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Not a singleton: each call returns a separate object with empty fields and no callback.
     */
    public static ShareSDKManager getInstance() {
        ShareSDKManager instance = new ShareSDKManager();
        return instance;
    }

    /**
     * 选择平台，设置分享监听
     * @param platformName 平台名称
     */
    private void setupPlatform(String platformName, Context context) {

        // Every branch does the same work, a fresh ShareParams plus the platform looked up by
        // name; ShortMessage and WechatMoments reach the final else.
        if (SinaWeibo.NAME.equals(platformName)) {
            // 新浪微博
            this.shareParams = new Platform.ShareParams();
            this.platform = ShareSDK.getPlatform(platformName);
            // Returning here keeps the new platform and params but attaches no listener, which is
            // why the share methods test isClientValid again.
            if (!platform.isClientValid()) {
                // 未安装此客户端
                return;
            }
        } else if (Wechat.NAME.equals(platformName)) {
            // 微信
            this.shareParams = new Platform.ShareParams();
            this.platform = ShareSDK.getPlatform(platformName);
            if (!platform.isClientValid()) {
                // 未安装此客户端
                return;
            }
        } else if (QQ.NAME.equals(platformName)) {
            // QQ
            this.shareParams = new Platform.ShareParams();
            this.platform = ShareSDK.getPlatform(platformName);
            if (!platform.isClientValid()) {
                // 未安装此客户端
                return;
            }
        } else if (QZone.NAME.equals(platformName)) {
            // QQ空间
            this.shareParams = new Platform.ShareParams();
            this.platform = ShareSDK.getPlatform(platformName);
            if (!platform.isClientValid()) {
                // 未安装此客户端
                return;
            }
        } else {
            // 其他平台
            this.shareParams = new Platform.ShareParams();
            this.platform = ShareSDK.getPlatform(platformName);
            if (!platform.isClientValid()) {
                // 未安装此客户端
                return;
            }
        }

        // The listener reads the callback field when each result arrives, so it reaches whatever
        // callback is set at that moment; a null callback drops the result.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only WeChat and Moments successes record "share_wechat_success" with the
                // captured context; the callback is called for every platform.
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    PersonalAgentWrapper.onPersonalBtnClick(context, "share_wechat_success");
                }
                if (callback != null) {
                    callback.shareSuccess(platform, i, hashMap);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (callback != null) {
                    callback.shareError(platform, i, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (callback != null) {
                    callback.shareCancel(platform, i);
                }
            }
        });
    }


    /**
     * 分享到微信
     */
    public void shareWeChat(final Context context) {
        // Records the "share_wechat" click, registers WeChat dev info with BypassApproval "false",
        // then selects the platform. It shares when the client is installed and otherwise shows
        // the "not installed" toast.
        PersonalAgentWrapper.onPersonalBtnClick(context, "share_wechat");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Id", "1");
        hashMap.put("SortId", "1");
        hashMap.put("AppId", "YOUR_WECHAT_APP_ID");
        hashMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        hashMap.put("userName", "YOUR_MINI_PROGRAM_USER_NAME");
        hashMap.put("path", "/page/API/pages/share/share");
        hashMap.put("BypassApproval", "false");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
        setupPlatform(Wechat.NAME, context);
        // Checked again because setupPlatform returns silently when the client is missing.
        if (platform.isClientValid()){
            applyShareParams(context);
            this.platform.share(shareParams);
            LogUtil.i("sharesdk", "sp 999 :" + shareParams.toString());
        }else {
            ToastUtils.showToast(context, "未安装此客户端");
        }
    }

    /**
     * 通过审核，分享到微信
     */
    public void sharePassArrovalWeChat(final Context context) {
        LogUtil.i("sharesdk", "sharePassArrovalWeChat");
        PersonalAgentWrapper.onPersonalBtnClick(context, "share_wechat");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Id", "1");
        hashMap.put("SortId", "1");
        hashMap.put("AppId", "YOUR_WECHAT_APP_ID");
        hashMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        hashMap.put("userName", "YOUR_MINI_PROGRAM_USER_NAME");
        hashMap.put("path", "/page/API/pages/share/share");
        // The only change from shareWeChat: BypassApproval is "true".
        hashMap.put("BypassApproval", "true");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
        setupPlatform(Wechat.NAME, context);
        if (platform.isClientValid()) {
            applyShareParams(context);
            this.platform.share(shareParams);
            LogUtil.i("sharesdk", "sp  :" + shareParams.toString());
        } else {
            ToastUtils.showToast(context, "未安装此客户端");
        }
    }

    /**
     * 分享到新浪微博
     */
    public void shareSina(final Context context) {
        // No dev info is registered here; the platform's existing setup is used.
        setupPlatform(SinaWeibo.NAME, context);

        if (platform.isClientValid()) {
            applyShareParams(context);
            LogUtil.i("sharesdk", "sp  :" + shareParams.toString());
            this.platform.share(shareParams);
        } else {
            ToastUtils.showToast(context, "未安装此客户端");
        }
    }


    /**
     * 分享到短信
     */
    public void shareShortMessage(final Context context) {
        // Unlike the other share methods, this one applies the params and shares without testing
        // isClientValid.
        setupPlatform(ShortMessage.NAME, context);
        applyShareParams(context);
        LogUtil.i("sharesdk", "sp  :" + shareParams.toString());
        this.platform.share(shareParams);
    }

    /**
     * 分享到QQ
     */
    public void shareQQ(final Context context) {
        setupPlatform(QQ.NAME, context);

        if (platform.isClientValid()) {
            applyShareParams(context);
            LogUtil.i("sharesdk", "sp  :" + shareParams.toString());
            this.platform.share(shareParams);
        } else {
            ToastUtils.showToast(context, "未安装此客户端");
        }
    }

    /**
     * 分享到QQ空间
     */
    public void shareQZone(final Context context) {
        setupPlatform(QZone.NAME, context);

        if (platform.isClientValid()) {
            applyShareParams(context);
            LogUtil.i("sharesdk", "sp  :" + shareParams.toString());
            this.platform.share(shareParams);
        } else {
            ToastUtils.showToast(context, "未安装此客户端");
        }
    }


    /**
     * 分享到微信朋友圈
     */
    public void shareWechatMoments(final Context context) {
        PersonalAgentWrapper.onPersonalBtnClick(context, "share_wechat");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Id", "1");
        hashMap.put("SortId", "1");
        hashMap.put("AppId", "YOUR_WECHAT_APP_ID");
        hashMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        hashMap.put("userName", "YOUR_MINI_PROGRAM_USER_NAME");
        hashMap.put("path", "/page/API/pages/share/share");
        hashMap.put("BypassApproval", "false");
        // Moments dev info also carries Enable "true", which the WeChat-friend methods omit.
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);
        setupPlatform(WechatMoments.NAME, context);
        if (platform.isClientValid()) {
            applyShareParams(context);
            LogUtil.i("sharesdk", "shareWechatMoments sp :" + shareParams.toString());
            this.platform.share(shareParams);
        } else {
            ToastUtils.showToast(context, "未安装此客户端");
        }
    }


    /**
     * 通过审核，分享到微信朋友圈
     */
    public void sharePassAppovalWechatMoments(final Context context) {
        LogUtil.i("sharesdk", "sharePassAppovalWechatMoments");
        PersonalAgentWrapper.onPersonalBtnClick(context, "share_wechat");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Id", "1");
        hashMap.put("SortId", "1");
        hashMap.put("AppId", "YOUR_WECHAT_APP_ID");
        hashMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        hashMap.put("userName", "YOUR_MINI_PROGRAM_USER_NAME");
        hashMap.put("path", "/page/API/pages/share/share");
        // Same as shareWechatMoments except BypassApproval is "true".
        hashMap.put("BypassApproval", "true");
        hashMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);
        setupPlatform(WechatMoments.NAME, context);
        if (platform.isClientValid()) {
            applyShareParams(context);
            LogUtil.i("sharesdk", "shareWechatMoments sp :" + shareParams.toString());
            this.platform.share(shareParams);
        } else {
            ToastUtils.showToast(context, "未安装此客户端");
        }
    }


    /**
     * 集成系统分享，新浪微博，QQ分享初始化信息
     *
     * @param mTitle
     * @param text      超过140个字符时截取前120个字符
     * @param imageUrl
     * @param mURL
     * @param site
     * @param siteURL
     * @param titleURL
     * @param shareType 分享类型
     */
    public void initShareData(String mTitle, String text, String imageUrl, String mURL, String site,
                              String siteURL, String titleURL, int shareType) {
        // comment, imagePath, imageData and the mini-program fields are left untouched, so values
        // from an earlier init on this instance still reach the params.
        this.mTitle = mTitle;
        // Text of 140 or more characters is cut to its first 120; e.g. 150 characters become 120,
        // while 139 stay whole. A null text is kept as null.
        this.text = text != null && text.length() >= 140 ? text.substring(0, 120) : text;
        this.imageUrl = imageUrl;
        this.mUrl = mURL;
        this.site = site;
        this.siteUrl = siteURL;
        this.titleUrl = titleURL;
        // Stored as given; 0 makes applyShareParams set no share type.
        this.shareType = shareType;
    }


    /**
     * QQ分享初始化信息
     * 图片分享时只保留图片，其余信息清空
     *
     * @param text       分享的描述
     * @param mTitle     标题
     * @param imageUrl
     * @param mURL
     * @param site
     * @param siteURL
     * @param comment    用户的一些评论
     * @param titleURL   标题url
     * @param shareType  分享类型
     */
    public void initShareQQData(String text, String mTitle, String imageUrl, String mURL, String site, String siteURL, String comment, String titleURL, int shareType) {
        // shareType is only tested here, never stored, so the field keeps whatever an earlier init
        // left.
        this.mTitle = mTitle;
        this.mUrl = mURL;
        this.titleUrl = titleURL;
        this.text = text;
        this.comment = comment;
        this.site = site;
        this.siteUrl = siteURL;
        this.imageUrl = imageUrl;
        if (shareType == 2 && !TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("http://") || imageUrl.startsWith("https:")) {
                this.imageUrl = imageUrl;
            } else {
                this.imagePath = imageUrl;
            }
            // Clearing every text field leaves only the image to reach the params.
            this.mTitle = null;
            this.mTitle = null;
            this.mUrl = null;
            this.titleUrl = null;
            this.text = null;
            this.comment = null;
            this.site = null;
            this.siteUrl = null;
        }
    }

    /**
     * qq 单独分享图片
     *
     * @param imageUrl
     */
    public void initShareQQImage(String imageUrl) {
        // Sets imageUrl only; every other field keeps its earlier value.
        this.imageUrl = imageUrl;
    }


    /**
     * 微信好友和朋友圈初始化信息
     *
     * @param text
     * @param mURL
     * @param mTitle
     * @param imageUrl
     */
    public void initeWeChatShareData(String text, String mURL, String mTitle, String imageUrl, int shareType) {
        // The type is forced: 2 only for shareType 2 with a non-empty imageUrl, and 4 in every
        // other case. For example 1 becomes 4, and 2 with an empty imageUrl also becomes 4. Null
        // or empty text becomes DEFAULT_DESC.
        this.mTitle = mTitle;
        this.mUrl = mURL;
        this.text = text;
        this.imageUrl = imageUrl;

        if (shareType == 2 && !TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("http://") || imageUrl.startsWith("https:")) {
                this.imageUrl = imageUrl;
            } else {
                this.imagePath = imageUrl;
            }
            this.shareType = 2;
        } else {
            this.shareType = 4;
        }
        if (TextUtils.isEmpty(text)) {
            this.text = DEFAULT_DESC;
        }
    }


    /**
     * 通过审核，微信好友和朋友圈初始化信息
     *
     * @param text
     * @param mURL
     * @param mTitle
     * @param imageUrl
     */
    public void initPassApprovalWeChatShareData(String text, String mURL, String mTitle, String imageUrl, int shareType) {
        // Matches initeWeChatShareData except that the fallback type is 1 instead of 4 and empty
        // text is not replaced.
        this.mTitle = mTitle;
        this.mUrl = mURL;
        this.text = text;
        this.imageUrl = imageUrl;

        if (shareType == 2 && !TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("http://") || imageUrl.startsWith("https:")) {
                this.imageUrl = imageUrl;
            } else {
                this.imagePath = imageUrl;
            }
            this.shareType = 2;
        } else {
            this.shareType = 1;
        }
    }


    /**
     * Bitmap image share: sets imageData and type 2 and leaves the text fields as they were.
     */
    public void initeWeChatShareData(Bitmap imageData) {
        this.imageData = imageData;
        this.shareType = 2;
    }

    //微小程序数据初始化
    public void initWxMiniData(String title, String text, String wxUserName, String imagePath, String wxPath,
                               String wxMiniProgramType, String wxMiniStatus) {
        // The imagePath argument goes into imageUrl, not the imagePath field, and mUrl is set to a
        // fixed address. wxMiniStatus must be non-null: "0" gives type 11, "1" gives type 12, and
        // any other value keeps the previous shareType.
        this.mTitle = title;
        this.text = text;
        this.imageUrl = imagePath;
        this.wxUserName = wxUserName;
        this.wxPath = wxPath;
        this.wxMiniProgramType = wxMiniProgramType;
        this.mUrl = "http://www.sina.com.cn/";
        if (wxMiniStatus.equals("0")) {
            shareType = 11;
        } else if (wxMiniStatus.equals("1")) {
            shareType = 12;
        }
    }

    //分享到微信小程序
    public void shareWxMini(final Context context, String title, String text, String wxUserName, String imagePath, String wxPath,
                            String wxMiniProgramType, String wxMiniStatus) {
        // Fills the fields first, then registers WeChat dev info that has no userName or path and
        // shares through the WeChat platform.
        initWxMiniData(title, text, wxUserName, imagePath, wxPath, wxMiniProgramType, wxMiniStatus);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Id", "1");
        hashMap.put("SortId", "1");
        hashMap.put("AppId", "YOUR_WECHAT_APP_ID");
        hashMap.put("AppSecret", "YOUR_WECHAT_MINI_APP_SECRET");
        hashMap.put("BypassApproval", "false");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
        setupPlatform(Wechat.NAME, context);
        if (platform.isClientValid()) {
            applyShareParams(context);
            this.platform.share(shareParams);
        } else {
            ToastUtils.showToast(context, "未安装此客户端");
        }
    }

    /**
     * Plain text share type 1; null or empty text becomes DEFAULT_DESC.
     */
    public void initeWeChatSharText(String text, String mURL, String mTitle, String imageUrl) {
        this.mTitle = mTitle;
        this.mUrl = mURL;
        this.text = text;
        this.imageUrl = imageUrl;
        this.shareType = 1;
        if (TextUtils.isEmpty(text)) {
            this.text = DEFAULT_DESC;
        }
    }

    /**
     * Image share type 2 that sets only text and imageUrl; title and URL keep earlier values.
     */
    public void initeWeChatImageData(String text, String imageUrl) {
        this.text = text;
        this.shareType = 2;
        this.imageUrl = imageUrl;
        if (TextUtils.isEmpty(text)) {
            this.text = DEFAULT_DESC;
        }
    }

    /**
     * 新浪微博分享初始化信息
     *
     * @param mTitle
     * @param text
     * @param imageUrl
     * @param content
     * @param shareType
     */
    public void initShareSinaData(String mTitle, String text, String imageUrl, String content, int shareType) {
        LogUtil.i("sharesdk", "initShareSinaData  ");
        // Java string concatenation turns a null part into "null", e.g. text "abc" with content
        // null gives "abcnull". mTitle and shareType are not stored.
        this.text = text + content;
        this.imageUrl = imageUrl;
        // Image case: an http(s) address stays in imageUrl and any other value is also copied to
        // imagePath. Text is dropped so only the image is sent.
        if (shareType == 2 && !TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("http://") || imageUrl.startsWith("https:")) {
                this.imageUrl = imageUrl;
            } else {
                this.imagePath = imageUrl;
            }
            this.text = null;
        }
    }

    /**
     * 短信分享初始化信息
     *
     * @param mTitle
     * @param text
     * @param imagePath
     * @param shareType
     */
    public void initShareShortMessage(String mTitle, String text, String imagePath, int shareType) {
        LogUtil.i("sharesdk", "initShareShortMessage  ");
        this.text = text;
        if (shareType == 2 && !TextUtils.isEmpty(imagePath)) {
            this.mTitle = mTitle;
            if (imagePath.startsWith("http://") || imagePath.startsWith("https:")) {
                this.imageUrl = imagePath;
            } else {
                this.imagePath = imagePath;
            }
        }
    }


    /**
     * 填充分享参数
     */
    private void applyShareParams(Context context) {
        // Needs setupPlatform to have run first so shareParams exists. Each field is copied only
        // when non-empty, non-zero or non-null, so a field cleared to null or empty is simply not
        // set on the fresh params.
        if (!TextUtils.isEmpty(mTitle)) {
            shareParams.setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(text)) {
            shareParams.setText(text);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }

        if (!TextUtils.isEmpty(mUrl)) {
            shareParams.setUrl(mUrl);
        }
        if (!TextUtils.isEmpty(site)) {
            shareParams.setSite(site);
        }
        if (!TextUtils.isEmpty(siteUrl)) {
            shareParams.setSiteUrl(siteUrl);
        }
        if (!TextUtils.isEmpty(titleUrl)) {
            shareParams.setTitleUrl(titleUrl);
        }
        if (!TextUtils.isEmpty(comment)) {
            shareParams.setComment(comment);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            shareParams.setImagePath(imagePath);
        }
        // 0 means no init stored a type, so the params keep their own default.
        if (shareType != 0) {
            shareParams.setShareType(shareType);
        }
        if (null != imageData) {
            shareParams.setImageData(imageData);
        }
        if (!TextUtils.isEmpty(wxUserName)) {            //微信小程序用户名
            shareParams.setWxUserName(wxUserName);
        }
        if (!TextUtils.isEmpty(wxPath)) {               //微信小程序路径
            shareParams.setWxPath(wxPath);
        }
        if (!TextUtils.isEmpty(wxMiniProgramType)) {     //微信小程序版本
            // wxMiniProgramType must hold a decimal integer; any other text makes Integer.valueOf
            // throw NumberFormatException before the share is sent.
            shareParams.setWxMiniProgramType(Integer.valueOf(wxMiniProgramType));
        }
    }
}
