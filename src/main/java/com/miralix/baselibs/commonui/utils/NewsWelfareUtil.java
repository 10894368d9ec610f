/*
 * Receives news reading and video events, forwarded from ReadMoreObj, through one lazily created
 * static instance, and keeps the latest activity reference they arrive with. readMore always
 * overwrites that reference, while readLenth, videoProgress, videoDurating and videoState replace
 * it only when passed a non-null one. readLenth arms a one-second Timer once per session.
 * videoDurating writes the duration into the HtmlActivity. videoState drives the ScheduleLayout
 * ring through the main-looper handler. destry clears the fields, cancels the timer and drops the
 * static instance, so the next getInstance builds a fresh one.
 */
package com.miralix.baselibs.commonui.utils;

import android.os.Looper;
import android.os.Message;

import com.miralix.baselibs.activity.BaseActivity;
import com.miralix.baselibs.commonui.activity.HtmlActivity;
import com.miralix.baselibs.commonui.bean.BaiduNewsReponse;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.baselibs.view.ScheduleLayout;

import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;

public class NewsWelfareUtil implements WeakHandler.IHandler {

    public static String TAG = "NewsWelfareUtil";

    public String id = "";
    public String url = "";
    public String source = "";
    public WeakHandler mHandler;

    public static NewsWelfareUtil mNewsWelfareUtil = null;

    /**
     * Returns the shared instance, creating it on the first call or after destry has emptied the
     * static slot.
     */
    public static NewsWelfareUtil getInstance() {
        if (mNewsWelfareUtil == null) {
            mNewsWelfareUtil = new NewsWelfareUtil();
        }
        return mNewsWelfareUtil;
    }

    public NewsWelfareUtil() {
        this.mHandler = new WeakHandler(this, Looper.getMainLooper());
    }


    /**
     * Latest activity reference, which videoState falls back on when its own argument is null, so
     * it has to be set before any such call.
     */
    public SoftReference<BaseActivity> soft;

    private boolean readyState = true;


    public void readMore(SoftReference<BaseActivity> soft, BaiduNewsReponse.Items newsData) {
        LogUtil.i(TAG, "setReadMoreData");
        this.soft = soft;
    }

    private Timer timer = new Timer();

    /**
     * True until readLenth first arms the timer; destry sets it back so the next session arms it
     * again.
     */
    private boolean timerPending = true;

    private void initTimer() {
        LogUtil.i(TAG, "initTimer");
        // destry leaves the field null after cancelling, and a cancelled Timer rejects new tasks,
        // so a fresh one is built here.
        if (timer == null) {
            timer = new Timer();
        }
        // The task fires once, 1000 ms after scheduling, on the Timer's own background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.i(TAG, "init timer 阅读时间完成");
            }
        }, 1000);
    }

    private long startTime = System.currentTimeMillis();

    public void readLenth(SoftReference<BaseActivity> soft, String readLenth, BaiduNewsReponse.Items newsData) {
        LogUtil.i(TAG, "readLenth:" + readLenth);
        if (soft != null) {
            this.soft = soft;
        }
        // Only the first readLenth call after construction or destry starts the timer; later calls
        // just update the reference.
        if (timerPending) {
            timerPending = false;
            initTimer();
        }
    }

    public void playVideo(BaiduNewsReponse.Items newsData) {
        LogUtil.i(TAG, "playVideo");
    }


    public void videoProgress(SoftReference<BaseActivity> soft, String data, BaiduNewsReponse.Items newsData) {
        LogUtil.i(TAG, "videoProgress :" + data);
        if (soft != null) {
            this.soft = soft;
        }

    }

    public void videoDurating(SoftReference<BaseActivity> soft, long data, BaiduNewsReponse.Items newsData) {
        LogUtil.i(TAG, "videoDurating :" + data);
        // The referent must still be a live HtmlActivity, since the duration is written straight
        // into it.
        if (soft != null) {
            this.soft = soft;
            ((HtmlActivity) soft.get()).videoDuration = data;
        }

    }

    /**
     * When soft is null the stored reference is used; the activity must be an HtmlActivity whose
     * news corner holds a ScheduleLayout as its first child. The ring is run or paused on the UI
     * thread, through the main-looper handler.
     */
    public void videoState(SoftReference<BaseActivity> soft, String data, BaiduNewsReponse.Items newsData) {
        LogUtil.i(TAG, "videoProgress :" + data);
        if (soft != null) {
            this.soft = soft;
        }
        HtmlActivity htmlActivity = (HtmlActivity) this.soft.get();
        // Only play, pause and ended act, and ended pauses just as pause does; any other string is
        // ignored. The child view is looked up now, but its method runs later on the main thread.
        switch (data) {
            case "play":
                mHandler.post(((ScheduleLayout) htmlActivity.getNewsConer().getChildAt(0))::runSchedule);
                break;
            case "pause":
                mHandler.post(((ScheduleLayout) htmlActivity.getNewsConer().getChildAt(0))::pauseSchedule);
                break;
            case "ended":
                mHandler.post(((ScheduleLayout) htmlActivity.getNewsConer().getChildAt(0))::pauseSchedule);
                break;
            default:
                break;
        }

    }

    /**
     * Resets ids and flags, stops the timer and empties the static slot so that getInstance next
     * returns a new instance.
     */
    public void destry() {
        this.id = "";
        this.source = "";
        this.url = "";
        this.readyState = true;
        readyState = true;
        timerPending = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mNewsWelfareUtil != null) {
            mNewsWelfareUtil = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {


    }

}
