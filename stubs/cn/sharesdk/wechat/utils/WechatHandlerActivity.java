/*
 * Stand-in for ShareSDK's WeChat entry activity (not served): WeChat never hands it a message, so
 * the two handlers are left to the subclass.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
