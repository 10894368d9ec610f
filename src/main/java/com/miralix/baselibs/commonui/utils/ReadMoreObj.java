/*
 * Bridge object whose annotated methods JavaScript in a WebView can call. Each call logs, and the
 * three video callbacks forward to the shared NewsWelfareUtil together with the activity reference
 * and news item held here. setNewsDataMessage supplies that pair from the Java side, and destry
 * drops the news item but keeps the activity reference.
 */
package com.miralix.baselibs.commonui.utils;

import android.webkit.JavascriptInterface;

import com.miralix.baselibs.activity.BaseActivity;
import com.miralix.baselibs.commonui.bean.BaiduNewsReponse;
import com.miralix.baselibs.utils.LogUtil;

import java.lang.ref.SoftReference;

public class ReadMoreObj {

    public SoftReference<BaseActivity> softActivity;
    private BaiduNewsReponse.Items newsItem;


    public ReadMoreObj() {

    }

    /**
     * Only methods marked with this annotation are reachable from page scripts on API 17 and
     * later, and they are invoked on a WebView background thread rather than the UI thread.
     */
    @JavascriptInterface
    public void readMore() {
        LogUtil.i("ReadMoreObj", "showSource --->>666677");
        if (softActivity != null && softActivity.get() != null) {
        }
    }

    @JavascriptInterface
    public void readLenth(String readLenth) {
        LogUtil.i("ReadMoreObj", "readLenth --->>666677:" + readLenth);
    }

    @JavascriptInterface
    public void playVideo() {
        LogUtil.i("ReadMoreObj", "playVideo --->>6666");
    }

    @JavascriptInterface
    public void videoProgress(String data) {
        LogUtil.i("ReadMoreObj", "videoProgress --->>6666:" + data);
        NewsWelfareUtil.getInstance().videoProgress(softActivity, data, newsItem);
    }

    /**
     * The page must pass a number that converts to long; the value ends up in
     * HtmlActivity.videoDuration.
     */
    @JavascriptInterface
    public void videoDurating(long data) {
        LogUtil.i("ReadMoreObj", "videoDurating --->>6666:" + data);
        NewsWelfareUtil.getInstance().videoDurating(softActivity, data, newsItem);
    }

    @JavascriptInterface
    public void videoState(String data) {
        LogUtil.i("ReadMoreObj", "videoState --->>6666:" + data);
        NewsWelfareUtil.getInstance().videoState(softActivity, data, newsItem);
    }


    /**
     * Must run before video callbacks arrive, or videoState has only the reference the shared util
     * stored before.
     */
    public void setNewsDataMessage(SoftReference<BaseActivity> activity, BaiduNewsReponse.Items data) {
        LogUtil.i("ReadMoreObj", "setNewsDataMessage 000");
        softActivity = activity;
        newsItem = data;
    }

    public void destry() {
        if (newsItem != null) {
            newsItem = null;
        }
    }

}
