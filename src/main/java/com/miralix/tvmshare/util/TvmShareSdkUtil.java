/*
 * Routes a share request to the ShareSDKManager singleton by channel name. Each branch first loads
 * channel-specific data with an init call and then calls the matching share method, so the init
 * must come first. The callback is set on the shared singleton before either step, replacing
 * whatever an earlier share installed. A channel that matches no branch still sets the callback
 * but shares nothing. The bitmap overload handles only the Wechat.NAME and WechatMoments.NAME
 * channels.
 */
package com.miralix.tvmshare.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.miralix.tvmshare.manager.ShareSDKManager;
import com.miralix.tvmshare.shareInterface.ShareCallback;

public class TvmShareSdkUtil {

    public static String TAG = "TvmShareSdkUtil";

    /**
     * shareMode 为 2 时微信及朋友圈使用审核通过的分享数据
     */
    public static void sharePlatFormUtils(final Context context, int shareMode, final String title_id, final String content,
                                          final String imageUrl, final String chartType, String channel, int type, ShareCallback shareCallback) {
        LogUtil.i(TAG,"sharePlatFormUtils");
        LogUtil.i(TAG,"sharePlatFormUtils  channel："+channel );
        ShareSDKManager mShareSDKManager = ShareSDKManager.getInstance();
        mShareSDKManager.setShareCallback(shareCallback);
        // The call is channel.equals, so a null channel throws NullPointerException here, while
        // the bitmap overload compares NAME.equals(channel) and simply matches nothing.
        if (channel.equals(QQ.NAME)) {
            // The QQ.NAME and QZone.NAME branches load the same data, passing title_id and content
            // twice and null for two arguments; only the share call that follows differs.
            mShareSDKManager.initShareQQData(title_id, imageUrl, chartType, content, null, null, title_id, content, type);
            mShareSDKManager.shareQQ(context);

        } else if (channel.equals(QZone.NAME)) {
            mShareSDKManager.initShareQQData(title_id, imageUrl, chartType, content, null, null, title_id, content, type);
            mShareSDKManager.shareQZone(context);

        } else if (channel.equals(WechatMoments.NAME)) {
            // Only shareMode 2 selects the pass-approval data and share method; any other value,
            // such as 0 or 1, takes the regular path.
            if (shareMode == 2) {
                mShareSDKManager.initPassApprovalWeChatShareData(title_id, content, imageUrl, chartType, type);
                mShareSDKManager.sharePassAppovalWechatMoments(context);
            } else {
                mShareSDKManager.initeWeChatShareData(title_id, content, imageUrl, chartType, type);
                mShareSDKManager.shareWechatMoments(context);
            }

        } else if (channel.equals(Wechat.NAME)) {
            LogUtil.i(TAG,"Wechat.NAME");
            if (shareMode == 2) {
                mShareSDKManager.initPassApprovalWeChatShareData(title_id, content, imageUrl, chartType, type);
                mShareSDKManager.sharePassArrovalWeChat(context);
            } else {
                mShareSDKManager.initeWeChatShareData(title_id, content, imageUrl, chartType, type);
                mShareSDKManager.shareWeChat(context);
            }
        } else if (channel.equals(SinaWeibo.NAME)) {
            mShareSDKManager.initShareSinaData(imageUrl, title_id, chartType, content, type);
            mShareSDKManager.shareSina(context);

        } else if (channel.equals(ShortMessage.NAME)) {
            // The short-message init takes no content argument, so content is dropped on this
            // channel.
            mShareSDKManager.initShareShortMessage(imageUrl, title_id, chartType, type);
            mShareSDKManager.shareShortMessage(context);
        }
    }

    /**
     * 分享图片
     *
     * @param context
     * @param shareMode
     * @param bitmap
     * @param channel
     * @param shareCallback
     */
    public static void sharePlatFormUtils(final Context context, int shareMode, Bitmap bitmap, String channel,
                                          ShareCallback shareCallback) {
        ShareSDKManager mShareSDKManager = ShareSDKManager.getInstance();
        LogUtil.i(TAG,"sharePlatFormUtils bitmap");
        mShareSDKManager.setShareCallback(shareCallback);
        // Any other channel, including QQ.NAME, is ignored here after the callback has been set.
        if (WechatMoments.NAME.equals(channel)) {
            mShareSDKManager.initeWeChatShareData(bitmap);
            mShareSDKManager.shareWechatMoments(context);

        } else if (Wechat.NAME.equals(channel)) {
            mShareSDKManager.initeWeChatShareData(bitmap);
            mShareSDKManager.shareWeChat(context);
        }
    }

}
