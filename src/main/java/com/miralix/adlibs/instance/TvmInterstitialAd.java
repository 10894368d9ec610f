/*
 * Shows an interstitial ad by walking a priority queue of ad types and falling through to the next
 * type whenever one cannot show. showAd rebuilds the queue from priorityArray each time, and
 * showGdtAd and showBaiduAd each remove their own type before trying. On failure they call
 * fallbackToNext, which pops the next entry on the UI thread and reports onAdClosed once the queue
 * is exhausted or holds an unknown type. The gdt path drives an InterstitialAD with two shared
 * flags, gdtAdReady and showWhenReady, so an ad that arrives after a show request is displayed at
 * once. The baidu path shows a native ad from TvmBaiduNativeAd inside a BaiduNativeAdDialog. All
 * results go to one TvmAdListener.
 */
package com.miralix.adlibs.instance;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.miralix.adlibs.R;
import com.miralix.adlibs.dialog.BaiduNativeAdDialog;
import com.miralix.adlibs.listener.TvmAdListener;
import com.miralix.adlibs.listener.TvmNativeListener;
import com.miralix.baselibs.commonui.bean.TvmNativeAdModel;
import com.miralix.baselibs.model.TvmInterstitialAdPara;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Desc:插屏广告，支持百度和gdt
 */
public class TvmInterstitialAd implements WeakHandler.IHandler {
    private String TAG = "TvmInterstitialAd";
    private InterstitialAD gdtInterstitialAd;//gdt
    private TvmBaiduNativeAd baiduNativeAd;//baidu
    /**
     * Set when the gdt SDK reports a received ad, and cleared once it is shown or a new load
     * starts. Together with showWhenReady it decides whether showGdtAd can show immediately.
     */
    private boolean gdtAdReady = false;

    //默认配置
    private ArrayList<String> adQueue = new ArrayList<>();
    /**
     * These ids are used when nothing replaces them. The constructor replaces only non-empty gdt
     * ids, so the baidu ids keep these values in this class.
     */
    private String baiduAppId = "YOUR_BAIDU_APP_ID";
    private String baiduPlaceId = "YOUR_BAIDU_PLACE_ID";
    private String gdtAppId = "YOUR_GDT_APP_ID";
    private String gdtPlaceId = "YOUR_GDT_PLACE_ID";
    /**
     * Priority order of ad types, replaced by the comma-split config string; for example,
     * "gdt,baidu" gives two entries tried in that order. Entries are matched exactly, so an entry
     * that is not exactly baidu or gdt ends the chain with onAdClosed when it is reached.
     */
    private String[] priorityArray = {"gdt", "gdt", "gdt"};
    private BaiduNativeAdDialog baiduDialog;
    private WeakHandler mHandler = new WeakHandler(this);
    /**
     * Holds one pending timeout at most, because scheduleTimeout cancels any older timer first.
     */
    private Timer timer;  //用于处理伪请求超时
    /**
     * True while a caller wants the next received gdt ad shown at once. onADReceive and onNoAD
     * both read it and clear it.
     */
    private boolean showWhenReady = false;

    /**
     * The listener is stored before any config is read, so it is set even when reading the config
     * throws.
     */
    public TvmInterstitialAd(TvmAdListener listener, TvmInterstitialAdPara adconfigBean) {
        try {
            adListener = listener;
            if (adconfigBean != null) {
                // Each config section is read in its own try, so a missing gdt section still lets
                // the priority below be applied.
                try {
                    if (!TextUtils.isEmpty(adconfigBean.getGdt().getAppid())) {
                        gdtAppId = adconfigBean.getGdt().getAppid();
                    }
                    if (!TextUtils.isEmpty(adconfigBean.getGdt().getPlaceid())) {
                        gdtPlaceId = adconfigBean.getGdt().getPlaceid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // If the priority is missing, the exception is swallowed and the default array
                    // stays.
                    priorityArray = adconfigBean.getPriority().split(",");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                LogUtil.d(TAG, "adconfigBean == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //展示广告
    public void showAd(Activity activity, String defaultAdType) {
        if (activity != null) {
            // Every show starts from the full priority list, discarding whatever a previous show
            // left in the queue.
            resetAdQueue();
            if (TextUtils.isEmpty(defaultAdType)) {
                defaultAdType = "gdt";
            }
            // Any type containing baidu is rewritten to gdt, so from this switch showBaiduAd is
            // reached only through the default case for an unrecognized type. Baidu can still be
            // tried later through the queue.
            if (defaultAdType.contains("baidu")) {
                defaultAdType = "gdt";
            }
            switch (defaultAdType) {
                case "baidu":
                    showBaiduAd(activity);
                    break;
                case "gdt":
                    // Passing true asks for the ad to be shown as soon as it is ready, rather than
                    // only cached.
                    showGdtAd(activity, true);
                    break;
                default:
                    showBaiduAd(activity);
                    break;
            }

        }
    }

//***********************定时逻辑**************************

    /**
     * 设置timer超时，超时后重新拉取gdt广告并切换到下一个广告
     */
    private void scheduleTimeout(final Activity activity) {
        // If cancelTimer has not run within 3 seconds, the task starts a fresh gdt load and moves
        // on to the next queued type. The task runs on the Timer's own thread, and fallbackToNext
        // switches to the UI thread for the dispatch.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    loadGdtAd(activity);
                    fallbackToNext(activity, "gdt");
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
            // If the timer cannot be set up, the chain moves on at once instead of waiting.
            fallbackToNext(activity, "gdt");
        }

    }

    private void cancelTimer(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

//**************************************************gdt逻辑****************************************************

    private InterstitialAD initGdtAd(Activity activity) {

        // Any previous instance is destroyed before a new one is created, so only one
        // InterstitialAD is held at a time.
        if (gdtInterstitialAd != null) {
            gdtInterstitialAd.destroy();
            gdtInterstitialAd = null;
        }
        gdtInterstitialAd = new InterstitialAD(activity, gdtAppId, gdtPlaceId);


        return gdtInterstitialAd;
    }

    private void loadGdtAd(final Activity activity) {
        try {
            // Each call builds a new InterstitialAD with a new listener. That listener captures
            // this activity for later fallbacks and reloads.
            initGdtAd(activity).setADListener(new AbstractInterstitialADListener() {

                @Override
                public void onNoAD(AdError adError) {
                    // A pending show request moves on to the next type in the queue.
                    if (showWhenReady) {
                        // The flag is cleared before falling back, so a later receive does not
                        // show an ad that nobody is waiting for.
                        showWhenReady = false;
                        fallbackToNext(activity, "GDT");
                    }
                }

                @Override
                public void onADReceive() {
                    // The ad is marked ready. If a show is pending, it is shown here and both
                    // flags are reset; otherwise it waits for the next showGdtAd with needShow
                    // true. No timeout is scheduled on this path, unlike the immediate path in
                    // showGdtAd.
                    gdtAdReady = true;
                    if (gdtInterstitialAd != null && gdtAdReady && showWhenReady) {
                        gdtInterstitialAd.show();
                        gdtAdReady = false;
                        showWhenReady = false;
                    }
                }

                @Override
                public void onADOpened() {
                }

                // Exposure confirms the ad is on screen, so the pending 3 second timeout is
                // cancelled before it can fall back.
                @Override
                public void onADExposure() {
                    //广告曝光
                    cancelTimer();
                    if (adListener != null) {
                        adListener.onAdShow("gdt");
                    }
                }

                @Override
                public void onADClicked() {
                    if (adListener != null) {
                        adListener.onAdClick("gdt");
                    }
                }

                @Override
                public void onADLeftApplication() {
                }

                // After a close, a new ad is requested 500 ms later through loadGDTInterstitialAd.
                // That method reuses the current InterstitialAD and clears both flags, so the next
                // ad is cached rather than shown.
                @Override
                public void onADClosed() {
                    //重新拉取广告
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadGDTInterstitialAd(activity);
                        }
                    }, 500);
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }
            });
            // gdtInterstitialAd here is the instance initGdtAd has just created.
            gdtInterstitialAd.loadAD();

            if (adListener != null) {
                adListener.onAdRequest("gdt");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or loading the ad moves the chain to the next type.
            fallbackToNext(activity, "GDT");
        }
    }

    /**
     * Preloads without showing. It clears both flags, then reloads on the current instance if
     * there is one, or else builds a new one.
     */
    public void loadGDTInterstitialAd(Activity activity) {
        gdtAdReady = false;
        showWhenReady = false;
        if (gdtInterstitialAd != null) {
            gdtInterstitialAd.loadAD();
            if (adListener != null) {
                adListener.onAdRequest("gdt");
            }
        } else {
            loadGdtAd(activity);
        }
    }

    /**
     * @param needShow true：立刻展示；false：不立刻展示。
     */
    private void showGdtAd(final Activity activity, boolean needShow) {
        // The request is recorded first, so a load started below knows whether to show the ad on
        // receipt.
        showWhenReady = needShow;
        // remove takes out only the first gdt entry. With the default three entries, the first
        // attempt leaves two; one fallback pops one and its retry removes the other, so gdt is
        // tried twice before onAdClosed.
        adQueue.remove("gdt");
        if (!TextUtils.isEmpty(gdtAppId) && !TextUtils.isEmpty(gdtPlaceId)) {
            try {
                // The ad is shown immediately only when a previously loaded ad is ready. The 3
                // second timeout then falls back if no exposure follows.
                if (gdtInterstitialAd != null && gdtAdReady && showWhenReady) {
                    gdtInterstitialAd.show(); //立刻展示
                    scheduleTimeout(activity);
                    gdtAdReady = false;
                    showWhenReady = false;
                } else {
                    loadGdtAd(activity);//拉取gdt广告
                    // The fallback runs from onNoAD when the load fails; a received ad is shown
                    // from onADReceive.
                }
            } catch (Exception e) {
                // An exception from show or load moves the chain to the next type.
                fallbackToNext(activity, "GDT");
                e.printStackTrace();
            }

        } else {
            //没有设置直接切换
            fallbackToNext(activity, "GDT");
        }

    }

    /**
     * 表明优先级队列，如果上一个失败都要删除（首先调用reset方法）
     */
    private void showBaiduAd(final Activity activity) {
        // Like showGdtAd, this removes its own type first, so the chain cannot loop on it.
        adQueue.remove("baidu");
        if (baiduNativeAd == null) {
            baiduNativeAd = new TvmBaiduNativeAd(baiduAppId, baiduPlaceId, new TvmNativeListener() {
                @Override
                public void onAdRequest() {
                    if (adListener != null) {
                        adListener.onAdRequest("baidu");
                    }
                }
            });
        }
        // Returns null when no baidu ad is available, which sends the chain to the next type.
        final TvmNativeAdModel baiduModel = baiduNativeAd.getADData(activity);

        if (baiduModel != null) {
            LogUtil.d(TAG, "BAIDU_NA_AD====onNativeLoad：" + baiduModel.getImgUrlList().get(0) + "  标题:" + baiduModel.getAdTitle() + "  描述:" + baiduModel.getAdDes() + "  icon:" + baiduModel.getIconUrl());

            // Only one dialog is kept, so an older one is dismissed and destroyed before it is
            // replaced.
            if (baiduDialog != null) {
                baiduDialog.dismiss();
                baiduDialog.destroy();
                baiduDialog = null;
            }
            baiduDialog = new BaiduNativeAdDialog(activity, R.style.dialog);
            // The boolean result of mSetData decides whether the dialog is shown; false skips to
            // the next type.
            boolean isdialog = baiduDialog.mSetData(baiduModel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (baiduModel != null) {
                            TvmBaiduNativeAd.dealClick(baiduModel, v);
                            // Dismissing a showing dialog also triggers the dismiss listener set
                            // below, which reports onAdClosed.
                            baiduDialog.dismiss();
                            baiduDialog.destroy();
                        }

                        if (adListener != null) {
                            adListener.onAdClick("baidu");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            baiduDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }
            });
            // onAdShow and the impression are reported only after the dialog is actually shown.
            if (isdialog) {
                baiduDialog.show();
                if (adListener != null) {
                    adListener.onAdShow("baidu");
                }
                // The impression is reported against the dialog's ad view.
                TvmBaiduNativeAd.dealImpression(baiduModel, baiduDialog.getAdview());
            } else {
                fallbackToNext(activity, "baidu");
            }
        } else {
            fallbackToNext(activity, "baidu");
        }
    }

    /**
     * Advances the chain by one step: it pops the queue head on the UI thread and dispatches on
     * it. An empty queue, an empty entry, an unknown type or an exception ends with onAdClosed.
     */
    private void fallbackToNext(final Activity activity, final String priority) {
        if (activity != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (adQueue.size() > 0) {
                                // remove(0) consumes the entry; for example, [gdt, baidu] becomes
                                // [baidu] before gdt is tried.
                                final String nextType = adQueue.remove(0);
                                if (!TextUtils.isEmpty(nextType)) {
                                    // This code already runs on the UI thread, so runOnUiThread
                                    // runs the dispatch immediately rather than posting it.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            switch (nextType) {
                                                case "baidu":
                                                    showBaiduAd(activity);
                                                    break;
                                                case "gdt":
                                                    showGdtAd(activity, true);
                                                    break;
                                                default:
                                                    if (adListener != null) {
                                                        adListener.onAdClosed();
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdClosed();
                                    }
                                }
                            } else {
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                            }
                        } catch (Exception e) {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                            e.printStackTrace();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // If posting the first step fails, the caller is still told the ad closed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });
            }
        }
    }

//****************************************************公共逻辑*************************

    /**
     * 销毁对象
     */
    public void destory() {
        // Only the gdt ad is released here. Any baidu dialog is handled separately by
        // removeOldDialog.
        releaseGdtAd();

    }

    /**
     * gdtAdReady is cleared and the instance is dropped even if destroy throws, so a later load
     * builds a fresh InterstitialAD.
     */
    private void releaseGdtAd() {
        try {
            gdtAdReady = false;
            if (gdtInterstitialAd != null) {
                gdtInterstitialAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gdtInterstitialAd = null;


    }


    @Override
    public void handleMessage(Message msg) {
    }


    //返回按钮不拦截
    public boolean onBackPressed() {
        // Returning false leaves back-press handling to the caller.
        return false;
    }


    /**
     * Lets the host dismiss and destroy a baidu dialog that is still open.
     */
    public void removeOldDialog() {
        if (baiduDialog != null) {
            baiduDialog.dismiss();
            baiduDialog.destroy();
            baiduDialog = null;
        }
    }

    /**
     * priorityArray is copied in order with duplicates kept, so repeated types give repeated
     * attempts.
     */
    private void resetAdQueue() {
        if (adQueue != null) {
            adQueue.clear();
        } else {
            adQueue = new ArrayList<>();
        }
        for (int i = 0; i < priorityArray.length; i++) {
            adQueue.add(priorityArray[i]);
        }
    }

    private TvmAdListener adListener;

    /**
     * Replaces the listener given to the constructor. Later callbacks read this field when they
     * fire, so they report to the new listener.
     */
    public void setMyInstlADListener(TvmAdListener adlistener) {
        adListener = adlistener;
    }

    public void setIsDebug(boolean mIsDebug) {

        // This sets a static field on LogUtil, which is shared by every user of that class.
        LogUtil.isDebug = mIsDebug;

    }
}
