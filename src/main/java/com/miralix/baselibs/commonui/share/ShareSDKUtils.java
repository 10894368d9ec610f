/*
 * Routes a ShareDataEvent to ShareSDK platforms. shareTo reads the event's shareTo code and either
 * shares straight to WeChat friends or Moments, or shows an action sheet.
 * actionSheetButtonListener maps the tapped index back to a platform using the same code. Each
 * route ends in shareContent, which chooses the picture URL by share type and hands the data, the
 * platform name and a ShareCallback to TvmShareSdkUtil. On success or error, the callback shows a
 * toast and posts a ShareEvent with a status JSON through EventBusManager. The sharePlatFormUtils
 * overloads register a callback on the ShareSDKManager singleton and start a share, and
 * authSharWeiXin starts WeChat authorization.
 */
package com.miralix.baselibs.commonui.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.miralix.baselibs.R;
import com.miralix.yaoweblibrary.ui.YaoWebActionSheetFragment;
import com.miralix.baselibs.manager.EventBusManager;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.ToastUtils;
import com.miralix.tvmshare.event.ShareDataEvent;
import com.miralix.tvmshare.event.ShareEvent;
import com.miralix.tvmshare.manager.ShareSDKManager;
import com.miralix.tvmshare.shareInterface.ShareCallback;
import com.miralix.tvmshare.util.TvmShareSdkUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSDKUtils {
    public static String TAG = "ShareSDKUtils";

    /**
     * 分享
     *
     * @param activity
     * @param shareDataEvent
     */
    public static void shareTo(final FragmentActivity activity, ShareDataEvent shareDataEvent) {
        LogUtil.i(TAG, "shareTo");
        // Stops early for a null or finishing activity, so no sheet or share is started from a
        // closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Codes 1 and 2 share at once without UI; code 4 shows five buttons, and 3 or any other
        // value shows two. The button order here must match the index mapping in
        // actionSheetButtonListener. For example, code 4 with the third button (index 2) shares to
        // SinaWeibo.
        int shareTo = shareDataEvent.getShareTo();

        LogUtil.i(TAG, "shareTo  :" + shareTo);
        if (shareTo == 1) {//微信好友
            LogUtil.i(TAG, "shareTo 1");
            shareContent(activity, shareDataEvent, Wechat.NAME, false);
        } else if (shareTo == 2) { //朋友圈
            LogUtil.i(TAG, "shareTo 2");
            shareContent(activity, shareDataEvent, WechatMoments.NAME, false);
        } else if (shareTo == 3) { //微信
            LogUtil.i(TAG, "shareTo 3");
            showActionSheet(activity, shareDataEvent, "分享微信好友", "分享朋友圈");
        } else if (shareTo == 4) { // 微信 qq 微博
            LogUtil.i(TAG, "shareTo 4");
            showActionSheet(activity, shareDataEvent,
                    "分享微信好友", "分享朋友圈", "分享新浪微博", "分享QQ好友", "分享QQ空间");
        } else {
            LogUtil.i(TAG, "shareTo ==");
            // The fallback shows the same two buttons as shareTo 3, and actionSheetButtonListener
            // maps them the same way.
            showActionSheet(activity, shareDataEvent, "分享微信好友", "分享朋友圈");
        }
    }

    /**
     * 显示分享的平台
     *
     * @param activity
     * @param shareDataEvent
     */
    public static void showActionSheet(final FragmentActivity activity, final ShareDataEvent shareDataEvent, String... buttons) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The listener keeps the original event, so the tapped index is later resolved against its
        // shareTo code rather than against the button titles. Dismissing or cancelling the sheet
        // does nothing.
        YaoWebActionSheetFragment.ActionSheetListener listener = new YaoWebActionSheetFragment.ActionSheetListener() {
            @Override
            public void onDismiss(YaoWebActionSheetFragment actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(YaoWebActionSheetFragment actionSheet, final int index) {
                actionSheetButtonListener(activity, shareDataEvent, index);
            }
        };
        // The theme is set on the activity itself before the sheet is built, and it stays set on
        // that activity afterwards.
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        YaoWebActionSheetFragment.createBuilder(activity, activity.getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles(buttons)
                .setCancelButtonTitle(R.string.app_select_cancel)
                .setCancelableOnTouchOutside(true).setListener(listener).show();
    }

    /**
     * 微信，QQ，新浪分享
     *
     * @param context
     * @param shareDataEvent
     * @param i
     */
    public static void actionSheetButtonListener(Context context, ShareDataEvent shareDataEvent, int i) {
        LogUtil.i(TAG, "actionSheetButtonListener ");
        if (context == null) {
            return;
        }

        int shareTo = shareDataEvent.getShareTo();
        // Same condition as the two-button cases in shareTo, so the fallback sheet maps exactly
        // like code 3. Codes 1 and 2 match neither branch, so any index does nothing for them, and
        // indexes past the listed buttons are likewise ignored.
        if (shareTo == 3 || shareTo < 1 || shareTo > 4) {
            LogUtil.i(TAG, "actionSheetButtonListener 333 ");
            if (i == 0) {//微信
                LogUtil.i(TAG, "actionSheetButtonListener 00");
                shareContent(context, shareDataEvent, Wechat.NAME, false);
            } else if (i == 1) { //朋友圈
                LogUtil.i(TAG, "actionSheetButtonListener 1111");
                shareContent(context, shareDataEvent, WechatMoments.NAME, false);
            }
        } else if (shareTo == 4) {
            if (i == 0) { //微信
                shareContent(context, shareDataEvent, Wechat.NAME, false);
            } else if (i == 1) {//朋友圈
                shareContent(context, shareDataEvent, WechatMoments.NAME, false);
            } else if (i == 2) {//新浪微博
                shareContent(context, shareDataEvent, SinaWeibo.NAME, false);

            } else if (i == 3) {//QQ
                shareContent(context, shareDataEvent, QQ.NAME, false);
            } else if (i == 4) {//QQ空间
                shareContent(context, shareDataEvent, QZone.NAME, false);
            }
        }
    }

    /**
     * 分享到微信好友或朋友圈
     *
     * @param activity
     * @param shareDataEvent
     * @param shareTo
     */
    public static void shareContentBitmap(Activity activity, ShareDataEvent shareDataEvent, int shareTo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Only codes 1 and 2 lead to a share; any other value returns silently. The event's bitmap
        // is used only when its share type is 3, which shareContent decides.
        if (shareTo == 1) {//微信
            LogUtil.i(TAG, "shareTo 1");
            shareContent(activity, shareDataEvent, Wechat.NAME, false);
        } else if (shareTo == 2) { //朋友圈
            LogUtil.i(TAG, "shareTo 2");
            shareContent(activity, shareDataEvent, WechatMoments.NAME, false);
        }
    }

    /**
     * sharePlatform is a ShareSDK platform name such as Wechat.NAME. Every call in this class
     * passes isLive as false, so the extra live ShareEvent in the error and cancel handlers is
     * never posted from here.
     */
    public static void shareContent(final Context context, final ShareDataEvent shareDataEvent, String sharePlatform, final boolean isLive) {
        LogUtil.i(TAG, "shareContent ..000..");
        if (context == null) return;
        try {
            LogUtil.i(TAG, "shareContent ....");
            // Success and error each post a ShareEvent whose message is a JSON string,
            // {"status":"0"} or {"status":"-1"}, paired with the original event so subscribers can
            // tell which share finished. Cancel only shows a toast, plus the live event when
            // isLive is true.
            ShareCallback shareCallback = new ShareCallback() {
                @Override
                public void shareSuccess(Platform platform, int i, HashMap<String, Object> PlatformHashMap) {
                    Log.i("sharesdk", "shareSuccess i :" + i);

                    ToastUtils.showToast(context, "分享成功");
                    // The open-share report is sent only when a cached user with a non-empty token
                    // exists; without one, the toast and event still happen.
                    if (LocalUserModelManager.getInstance().getCachedUserModel() != null && !TextUtils.isEmpty(LocalUserModelManager.getInstance().getCachedUserModel().getToken()))
                        new ShareRequest().appshareOpen(LocalUserModelManager.getInstance().getCachedUserModel().getToken(), null);

                    JSONObject textWithCheckboxObject = new JSONObject();
                    try {
                        textWithCheckboxObject.put("status", "0");

                        String msg = textWithCheckboxObject.toString();

                        EventBusManager.getInstance().post(new ShareEvent(msg, shareDataEvent));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void shareError(Platform platform, int i, Throwable throwable) {
                    Log.i("sharesdk", "throwable :" + throwable.fillInStackTrace());

                    ToastUtils.showToast(context, "分享失败");
                    try {
                        JSONObject textWithCheckboxObject = new JSONObject();
                        try {
                            textWithCheckboxObject.put("status", "-1");
                            String msg = textWithCheckboxObject.toString();
                            EventBusManager.getInstance().post(new ShareEvent(msg, shareDataEvent));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When isLive is true, a second ShareEvent built from isLive alone follows the
                    // status event.
                    if (isLive) {
                        EventBusManager.getInstance().post(new ShareEvent(isLive));
                    }

                }

                @Override
                public void shareCancel(Platform platform, int i) {
                    Log.i("sharesdk", "shareCancel i :" + i);

                    ToastUtils.showToast(context, "取消分享");
                    try {
                        JSONObject textWithCheckboxObject = new JSONObject();
                        try {
                            textWithCheckboxObject.put("status", "-1");
                            String msg = textWithCheckboxObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isLive) {
                        EventBusManager.getInstance().post(new ShareEvent(isLive));
                    }
                }
            };


            // Share type 2 sends the event's share image as the picture URL, and every other type
            // sends the icon. For example, type 2 with image A and icon B sends A.
            String iconURL = "";

            if (shareDataEvent.getShareType() == 2) {
                iconURL = shareDataEvent.getShareImage();

            } else {
                iconURL = shareDataEvent.getShareIcon();
            }

            // getPassApproval is forwarded unchanged as the count argument of TvmShareSdkUtil.
            int count = shareDataEvent.getPassApproval();

            // Type 3 shares only the in-memory bitmap, so text, URL, title and iconURL are not
            // used. Other types send those fields along with the type itself.
            if (shareDataEvent.getShareType() == 3) {

                TvmShareSdkUtil.sharePlatFormUtils(context, count, shareDataEvent.getBitmapImage(), sharePlatform, shareCallback);
            } else {
                TvmShareSdkUtil.sharePlatFormUtils(context, count, shareDataEvent.getShareContent(), shareDataEvent.getShareUrl(), shareDataEvent.getShareTitle(), iconURL, sharePlatform, shareDataEvent.getShareType(), shareCallback);

            }

        } catch (Exception ee) {
            // Any exception while building or starting the share is only logged, so no callback
            // fires and no ShareEvent is posted for that attempt.
            LogUtil.i(TAG, "shareContent ee：" + ee.toString());

        }
    }

    /**
     * shareImage is compared with platform names and so selects the target. It must not be null,
     * since equals is called on it, and an unmatched name registers the callback but starts no
     * share.
     */
    public static void sharePlatFormUtils(Context context, String shareText, String iconURL, String shareUrl, String shareTitle, String shareImage, int shareType, ShareCallback shareCallback) {
        LogUtil.i(TAG, "sharePlatFormUtils  888888：" + shareImage);
        ShareSDKManager shareSDKManager = ShareSDKManager.getInstance();
        // The callback is stored on the shared singleton before the share starts, so each new call
        // replaces the previously registered callback.
        shareSDKManager.setShareCallback(shareCallback);
        if (shareImage.equals(WechatMoments.NAME)) {
            shareSDKManager.initeWeChatShareData(shareText, iconURL, shareUrl, shareTitle, shareType);
            shareSDKManager.shareWechatMoments(context);
        } else if (shareImage.equals(Wechat.NAME)) {
            LogUtil.i(TAG, "sharePlatFormUtils  Wechat.NAME");
            shareSDKManager.initeWeChatShareData(shareText, iconURL, shareUrl, shareTitle, shareType);
            shareSDKManager.shareWeChat(context);
        } else if (shareImage.equals(QQ.NAME)) {
            // QQ and QZone receive identical data, with shareText and iconURL each passed twice;
            // only the final share call differs.
            shareSDKManager.initShareQQData(shareUrl, shareText, shareTitle, iconURL, null, null, shareText, iconURL, shareType);
            shareSDKManager.shareQQ(context);
        } else if (shareImage.equals(QZone.NAME)) {
            shareSDKManager.initShareQQData(shareUrl, shareText, shareTitle, iconURL, null, null, shareText, iconURL, shareType);
            shareSDKManager.shareQZone(context);
        } else if (shareImage.equals(SinaWeibo.NAME)) {
            shareSDKManager.initShareSinaData(shareUrl, shareText, shareTitle, iconURL, shareType);
            shareSDKManager.shareSina(context);
        }
    }


    /**
     * Only WeChat friends and Moments are handled here. Putting the constant first in equals lets
     * a null platform pass without an exception; in that case only the callback is registered.
     */
    public static void sharePlatFormUtils(Context context, Bitmap bitmap, String sharePlatform, ShareCallback shareCallback) {
        ShareSDKManager shareSDKManager = ShareSDKManager.getInstance();
        LogUtil.i(TAG, "sharePlatFormUtils 999999");
        shareSDKManager.setShareCallback(shareCallback);
        if (WechatMoments.NAME.equals(sharePlatform)) {
            shareSDKManager.initeWeChatShareData(bitmap);
            shareSDKManager.shareWechatMoments(context);
        } else if (Wechat.NAME.equals(sharePlatform)) {
            shareSDKManager.initeWeChatShareData(bitmap);
            shareSDKManager.shareWeChat(context);
        }
    }


    public static void showShare(Context context, ShareDataEvent shareDataEvent) {
    }

    public void login(Context context, String shareType, String platformName, PlatformActionListener paListener) {
        // Only Wechat.NAME starts an authorization; shareType is forwarded as given.
        if (SinaWeibo.NAME.equals(platformName)) {
        } else if (Wechat.NAME.equals(platformName)) {
            authSharWeiXin(context, paListener, shareType);
        } else if (QQ.NAME.equals(platformName)) {
        }
    }


    /**
     * 添加微信授权
     *
     * @param context
     * @param paListener
     * @return
     */
    public boolean authSharWeiXin(Context context, PlatformActionListener paListener, String shareType) {
        // Registers paListener on the WeChat platform and calls showUser(null) to start login. The
        // profile or any error then reaches the caller only through paListener.
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.SSOSetting(false);  //设置false表示使用SSO授权方式
        weixin.setPlatformActionListener(paListener);
        Log.d("LoginWechatActivity", "weixinfd.showUser");
        weixin.showUser(null);//执行登录，登录后在回调里面获取用户资料
        // true is returned right after showUser is called, so it does not mean authorization
        // succeeded.
        return true;
    }


    public void releaseContext(Context context) {
        Log.d("LoginWechatActivity", "releaseContext");
    }

}
