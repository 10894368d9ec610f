/*
 * Handles a share request only when a non-empty redirect is supplied. It first reports the
 * redirect back to the page through the web view under the current action. It then builds a share
 * event for the ShareSDK Wechat platform from the description, url, title and icon fields and
 * hands it to the share utility. The share result's callback JSON is forwarded to the inherited
 * callback function.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.sharesdk.wechat.friends.Wechat;

import com.miralix.tvmshare.event.ShareDataEvent;
import com.miralix.tvmshare.event.ShareEvent;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.YaoWebShareSdkUtil;

import java.lang.ref.SoftReference;

public class PkWXFriendExector extends AbsBaseExector {
    public String description;
    public String icon;
    public String title;
    public String url;
    public String redirect;

    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetPkWXFriendExector", "action=================" + action);
        try {
            if (!TextUtils.isEmpty(redirect) && webView != null){
                // The redirect is sent before the share starts, so the page receives it even when
                // the activity reference has been cleared and no share happens.
                webView.yaoWebViewCallback(action, redirect);
                SoftReference<FragmentActivity> softReference = webView.getActivity();
                if (softReference != null && softReference.get() != null){
                    FragmentActivity activity = softReference.get();
                    ShareDataEvent shareEvent = new ShareDataEvent(description ,url, title, icon, Wechat.NAME, true);
                    YaoWebShareSdkUtil.shareContent(activity, shareEvent, shareEvent.getShareChannel(), true, new YaoWebShareSdkUtil.YaoWebShareResultCallback() {
                        @Override
                        public void shareResultCallBack(ShareEvent event) {
                            // A null result event produces no reply to the page.
                            if (event!=null){
                                String callbackJson = event.getCallbackJson();
                                if (function!=null){
                                    function.onCallBack(callbackJson);
                                }
                            }
                        }
                    }, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String data) {

    }
}
