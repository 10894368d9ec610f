/*
 * Routes a share request to a ShareSDK platform according to the integer shareTo code on a
 * ShareDataEvent. Codes 1, 2 and 5 to 8 go straight to shareContent with one platform name. When
 * called with an activity, codes 3, 4 and any other value first show an action sheet, and
 * shareFromActionSheet maps the clicked index back to a platform. shareContent builds a
 * ShareCallback that shows a toast and reports a JSON status string through
 * YaoWebShareResultCallback, then hands the content to TvmShareSdkUtil. The Context overload has
 * no action sheet: codes 3 and 4 only log, code 9 copies the share URL to the clipboard, and other
 * codes do nothing.
 */
package com.miralix.yaoweblibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.miralix.tvmshare.event.ShareDataEvent;
import com.miralix.tvmshare.event.ShareEvent;
import com.miralix.tvmshare.shareInterface.ShareCallback;
import com.miralix.tvmshare.shareInterface.ShareSuccessRequest;
import com.miralix.tvmshare.util.TvmShareSdkUtil;
import com.miralix.yaoweblibrary.R;
import com.miralix.yaoweblibrary.ui.YaoWebActionSheetFragment;

import java.util.HashMap;

import org.json.JSONObject;

public class YaoWebShareSdkUtil {

    public static String TAG = "YaoWebShareSdkUtil";

    /**
     * Entry point for callers that hold an activity. It returns silently when the activity is null
     * or finishing, so no sheet is attached to a closing window. Example: code 4 shows five
     * buttons, and tapping the third one (index 2) reaches shareFromActionSheet, which picks
     * SinaWeibo.
     */
    public static void shareTo(final FragmentActivity activity,final ShareDataEvent shareDataEvent,final YaoWebShareResultCallback shareResultCallback, final ShareSuccessRequest successRequest) {
        LogUtil.i(TAG,"shareTo");
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // shareDataEvent must be non-null, because it is read here before any null check.
        int shareTo = shareDataEvent.getShareTo();
        LogUtil.i(TAG,"shareTo  :" + shareTo);
        if(shareTo == 1){
            LogUtil.i(TAG,"shareTo 1");
            YaoWebShareSdkUtil.shareContent(activity,shareDataEvent,Wechat.NAME,false,shareResultCallback,successRequest);
        }else if(shareTo == 2){
            LogUtil.i(TAG,"shareTo 2");
            YaoWebShareSdkUtil.shareContent(activity,shareDataEvent, WechatMoments.NAME,false,shareResultCallback,successRequest);
        }else if(shareTo == 3){
            LogUtil.i(TAG,"shareTo 3");
            // The title order must match shareFromActionSheet, where index 0 maps to Wechat and
            // index 1 to WechatMoments. Reordering these titles without changing that mapping
            // would share to the wrong platform.
            YaoWebShareSdkUtil.showActionSheet(activity,shareDataEvent,shareResultCallback,successRequest,"分享微信好友","分享朋友圈");
        }else if(shareTo == 4){
            LogUtil.i(TAG,"shareTo 4");
            // These five titles line up with indices 0 to 4 in the shareTo == 4 branch of
            // shareFromActionSheet: Wechat, WechatMoments, SinaWeibo, QQ and QZone.
            YaoWebShareSdkUtil.showActionSheet(activity,shareDataEvent,shareResultCallback,successRequest,"分享微信好友","分享朋友圈","分享新浪微博","分享QQ好友","分享QQ空间");
        }else if(shareTo == 5){
            YaoWebShareSdkUtil.shareContent(activity,shareDataEvent, ShortMessage.NAME,false,shareResultCallback,successRequest);
        }else if(shareTo == 6){
            YaoWebShareSdkUtil.shareContent(activity,shareDataEvent, QQ.NAME,false,shareResultCallback,successRequest);
        }else if(shareTo == 7){
            YaoWebShareSdkUtil.shareContent(activity,shareDataEvent, QZone.NAME,false,shareResultCallback,successRequest);
        } else if (shareTo == 8) {
            YaoWebShareSdkUtil.shareContent(activity, shareDataEvent, SinaWeibo.NAME, false, shareResultCallback, successRequest);
        }else{
            // Any code outside 1 to 8, such as 0 or 9, falls back to the two-button sheet.
            // shareFromActionSheet treats shareTo < 1 or > 8 the same way as 3, so the clicked
            // indices still resolve.
            LogUtil.i(TAG,"shareTo ==");
            YaoWebShareSdkUtil.showActionSheet(activity,shareDataEvent,shareResultCallback,successRequest,"分享微信好友","分享朋友圈");
        }
    }


    /**
     * Overload for callers without a FragmentActivity. It cannot show an action sheet, so codes 3
     * and 4 reach only a log line and no share starts.
     */
    public static void shareTo(final Context context,final ShareDataEvent shareDataEvent,final YaoWebShareResultCallback shareResultCallback, final ShareSuccessRequest successRequest) {
        LogUtil.i(TAG,"shareTo");
        if(context == null){
            return;
        }
        int shareTo = shareDataEvent.getShareTo();
        LogUtil.i(TAG,"shareTo  :" + shareTo);
        if(shareTo == 1){
            LogUtil.i(TAG,"shareTo 1");
            YaoWebShareSdkUtil.shareContent(context,shareDataEvent,Wechat.NAME,false,shareResultCallback,successRequest);
        }else if(shareTo == 2){
            LogUtil.i(TAG,"shareTo 2");
            YaoWebShareSdkUtil.shareContent(context,shareDataEvent, WechatMoments.NAME,false,shareResultCallback,successRequest);
        }else if(shareTo == 3){
            LogUtil.i(TAG,"shareTo 3");
        }else if(shareTo == 4){
            LogUtil.i(TAG,"shareTo 4");
        }else if(shareTo == 5){
            YaoWebShareSdkUtil.shareContent(context,shareDataEvent, ShortMessage.NAME,false,shareResultCallback,successRequest);
        }else if(shareTo == 6){
            YaoWebShareSdkUtil.shareContent(context,shareDataEvent, QQ.NAME,false,shareResultCallback,successRequest);
        }else if(shareTo == 7){
            YaoWebShareSdkUtil.shareContent(context,shareDataEvent, QZone.NAME,false,shareResultCallback,successRequest);
        } else if (shareTo == 8) {
            YaoWebShareSdkUtil.shareContent(context, shareDataEvent, SinaWeibo.NAME, false, shareResultCallback, successRequest);
        }else if(shareTo == 9){
            LogUtil.i(TAG,"shareTo ==");
            // Code 9 places the share URL on the system clipboard as a raw URI clip labelled
            // "url". The toast appears only after setPrimaryClip returns, so any exception thrown
            // earlier is printed and no toast is shown.
            try {
                //获取剪贴板管理器：
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建URI型ClipData
                ClipData mClipData = ClipData.newRawUri("url", Uri.parse(shareDataEvent.getShareUrl()));
                // 将ClipData内容放到系统剪贴板里。
                clip.setPrimaryClip(mClipData);

                ToastUtils.showToast(context, "复制成功");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * The listener captures the share arguments so that a later button click can complete the
     * share. Dismissing or cancelling the sheet reports nothing to shareResultCallback.
     */
    private static void showActionSheet(final FragmentActivity activity,final ShareDataEvent shareDataEvent,final YaoWebShareResultCallback shareResultCallback,final ShareSuccessRequest successRequest,String... array) {
        if(activity == null || activity.isFinishing()){
            return;
        }
        YaoWebActionSheetFragment.ActionSheetListener actionSheetButtonListener = new YaoWebActionSheetFragment.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(YaoWebActionSheetFragment actionSheet, int index) {
                YaoWebShareSdkUtil.shareFromActionSheet(activity,shareDataEvent,index,shareResultCallback,successRequest);
            }

            @Override
            public void onDismiss(YaoWebActionSheetFragment actionSheet, boolean isCancel) {

            }
        };

        // This is set before createBuilder is called, and it changes the activity's own theme, not
        // only the theme of the sheet.
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        YaoWebActionSheetFragment.createBuilder(activity, activity.getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles(array)
                .setCancelButtonTitle(R.string.app_select_cancel)
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetButtonListener).show();
    }


    /**
     * Maps a clicked button index back to a platform, using the same shareTo code that chose the
     * sheet's titles. Both this method and showActionSheet must therefore keep the same title
     * order. An index that has no branch here does nothing.
     */
    private static void shareFromActionSheet(final Context context,ShareDataEvent shareDataEvent, int index, final YaoWebShareResultCallback shareResultCallback, final ShareSuccessRequest successRequest) {
        LogUtil.i(TAG,"actionSheetButtonListener ");

        if(context == null){
            return;
        }
        int shareTo = shareDataEvent.getShareTo();
        // This branch covers the two-button sheets: code 3, and the fallback used for codes
        // outside 1 to 8.
        if(shareTo == 3 || shareTo < 1 || shareTo > 8){
            LogUtil.i(TAG,"actionSheetButtonListener 333 ");
            if (index == 0) {
                LogUtil.i(TAG,"actionSheetButtonListener 00");

                YaoWebShareSdkUtil.shareContent(context,shareDataEvent,Wechat.NAME,false,shareResultCallback,successRequest);
            } else if (index == 1) {
                LogUtil.i(TAG,"actionSheetButtonListener 1111");

                YaoWebShareSdkUtil.shareContent(context,shareDataEvent, WechatMoments.NAME,false,shareResultCallback,successRequest);
            }
        }else if(shareTo == 4){
            if (index == 0) {
                YaoWebShareSdkUtil.shareContent(context, shareDataEvent, Wechat.NAME, false, shareResultCallback, successRequest);
            } else if (index == 1) {
                YaoWebShareSdkUtil.shareContent(context, shareDataEvent, WechatMoments.NAME, false, shareResultCallback, successRequest);
            } else if (index == 2) {
                YaoWebShareSdkUtil.shareContent(context, shareDataEvent, SinaWeibo.NAME, false, shareResultCallback, successRequest);
            } else if (index == 3) {
                YaoWebShareSdkUtil.shareContent(context, shareDataEvent, QQ.NAME, false, shareResultCallback, successRequest);
            } else if (index == 4) {
                YaoWebShareSdkUtil.shareContent(context, shareDataEvent, QZone.NAME, false, shareResultCallback, successRequest);
            }
        }
    }


    /**
     * Performs one share to the named platform by passing the ShareCallback built here to
     * TvmShareSdkUtil. On success the callback shows a toast, notifies successRequest, then sends
     * {"status":"0"} together with the original event. Error and cancel both send {"status":"-1"},
     * so the status alone does not tell them apart. An exception while preparing the share is only
     * logged, and none of the callback's paths send a result for it.
     */
    public static void shareContent(final Context context, final ShareDataEvent shareDataEvent, final String platform, final boolean b, final YaoWebShareResultCallback shareResultCallback, final ShareSuccessRequest successRequest) {
        LogUtil.i(TAG,"shareContent ..000..");
        if(context == null){
            return;
        }
            try {
                LogUtil.i(TAG,"shareContent ....");
                ShareCallback shareCallback = new ShareCallback() {
                    @Override
                    public void shareSuccess(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Log.i("sharesdk","shareSuccess i :"+ i);
                        try {
                            // The toast runs before successRequest and the result callback. If it
                            // throws, the catch below skips both of them.
                            ToastUtils.showToast(context, "分享成功");
                            if(successRequest != null){
                                successRequest.shareSuccess();
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status","0");
                            String callbackStr = jsonObject.toString();
                            LogUtil.i(TAG,"callbackStr :"+ callbackStr);

                            if(shareResultCallback != null){
                                shareResultCallback.shareResultCallBack(new ShareEvent(callbackStr,shareDataEvent));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void shareError(Platform platform, int i, Throwable throwable) {
                        Log.i("sharesdk","throwable :"+ throwable.fillInStackTrace());
                        try {
                            ToastUtils.showToast(context, "分享失败");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status","-1");
                            String callbackStr = jsonObject.toString();
                            LogUtil.i(TAG,"callbackStr :"+ callbackStr);
                            if(shareResultCallback != null){
                                shareResultCallback.shareResultCallBack(new ShareEvent(callbackStr,shareDataEvent));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (b) {
                        }
                    }

                    @Override
                    public void shareCancel(Platform platform, int i) {
                        Log.i("sharesdk","shareCancel i :"+ i);
                        ToastUtils.showToast(context, "取消分享");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status","-1");
                            String callbackStr = jsonObject.toString();
                            if(shareResultCallback != null){
                                shareResultCallback.shareResultCallBack(new ShareEvent(callbackStr,shareDataEvent));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (b) {
                        }
                    }
                };
                LogUtil.i(TAG,"shareContent ....555555");
                // Picks the image to send: type 2 uses the share image, and every other type uses
                // the icon.
                String shareIcon = "";
                if(shareDataEvent.getShareType() == 2){
                    shareIcon = shareDataEvent.getShareImage();
                }else{
                    shareIcon = shareDataEvent.getShareIcon();
                }


                int passApproval = shareDataEvent.getPassApproval();
                // Type 3 shares the in-memory bitmap from getBitmapImage() instead of text, URL,
                // title and icon, so the icon chosen above is not passed on this path.
                if(shareDataEvent.getShareType() == 3){
                    TvmShareSdkUtil.sharePlatFormUtils(context, passApproval, shareDataEvent.getBitmapImage(), platform, shareCallback);
                }else{
                    TvmShareSdkUtil.sharePlatFormUtils(context,passApproval,shareDataEvent.getShareContent(),shareDataEvent.getShareUrl(),shareDataEvent.getShareTitle(),shareIcon,platform,shareDataEvent.getShareType(),shareCallback);
                }
            }catch (Exception e){
                LogUtil.i(TAG,"额 ee："+ e.toString());
            }

    }

    /**
     * Receives each result from shareContent as a ShareEvent, which pairs the JSON status string
     * with the request that produced it.
     */
    public interface YaoWebShareResultCallback {

        public void shareResultCallBack(ShareEvent shareEvent);
    }
}
