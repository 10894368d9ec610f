/*
 * Bundles a callback JSON string, a close flag and an optional ShareDataEvent; each constructor
 * fills only its own fields, and an empty string or null event leaves the matching field null.
 */
package com.miralix.tvmshare.event;

import android.text.TextUtils;

/**
 *
 * 分享事件
 */

public class ShareEvent {
    private String callbackJson;   //JSBridge回调
    private boolean shareClose;
    private ShareDataEvent shareDataEvent;

    public ShareEvent(String str){
        if(!TextUtils.isEmpty(str))
            this.callbackJson = str;
    }

    /**
     * Either argument may be null or empty; only the matching field then stays null.
     */
    public ShareEvent(String str,ShareDataEvent event){
        if(!TextUtils.isEmpty(str))
            this.callbackJson = str;
        if(null!=event)
            this.shareDataEvent = event;
    }
    public ShareEvent(boolean shareClose) {
        this.shareClose = shareClose;
    }

    public String getCallbackJson() {
        return callbackJson;
    }

    public void setCallbackJson(String callbackJson) {
        this.callbackJson = callbackJson;
    }

    /**
     * Returns false unless the boolean constructor or setshareClose stored true.
     */
    public boolean shareClose() {
        return shareClose;
    }

    public void setshareClose(boolean shareClose) {
        this.shareClose = shareClose;
    }

    public void setShareDataEvent(ShareDataEvent event) {this.shareDataEvent = event;}

    public ShareDataEvent getShareDataEvent() {return shareDataEvent;}


}
