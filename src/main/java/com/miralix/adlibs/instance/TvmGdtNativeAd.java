/*
 * Keeps a small in-memory queue of native ads fetched through the gdt NativeAD SDK and hands them
 * out one at a time as TvmNativeAdModel objects. getADData takes the head of the queue through
 * popCachedAd, which also schedules a refill on the main looper when fewer than two ads remain.
 * requestAd builds the NativeAD once and asks for a batch, and its onADLoaded callback replaces
 * the queue with that batch. The loading flag is shared by these callbacks to stop overlapping
 * requests. It is cleared on load, on no-ad, on exception, or by a 2 second reset. The static
 * dealClick and dealImpression forward click and exposure events to the wrapped ad object.
 */
package com.miralix.adlibs.instance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.miralix.adlibs.listener.TvmNativeListener;
import com.miralix.baselibs.commonui.bean.TvmNativeAdModel;
import com.miralix.baselibs.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:gdt原生广告展示
 */
public class TvmGdtNativeAd {
    private static String TAG = "TvmGdtNativeAd";
    private NativeAD nativeAd;
    /**
     * These stay empty unless both constructor arguments are non-empty, so a partial pair is
     * ignored as a whole.
     */
    private String placeId = "";
    private String appId = "";
    private final int maxCacheSize = 10;//保存此对象广告缓存最大数量
    /**
     * Ads in arrival order. Index 0 is handed out next, and each successful non-empty load
     * replaces the whole list.
     */
    private List<NativeADDataRef> adCache = new ArrayList<>();
    /**
     * True while a request is outstanding. The delayed refill checks it, so repeated getADData
     * calls inside that window start at most one loadAD.
     */
    private boolean loading = false;
    private TvmNativeListener listener;

    /**
     * 传入gdt初始化对象
     */
    public TvmGdtNativeAd(String appId, String placeId, TvmNativeListener listener) {
        this.listener = listener;
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placeId)) {
            this.appId = appId;
            this.placeId = placeId;
        }
    }

    /**
     * 获取最佳广告，暂时先获取广告缓存第一条
     */
    public TvmNativeAdModel getADData(Context context) {
        //从缓存中取广告
        LogUtil.d(TAG, "=====getADData===: gdtAppId:" + appId + " | gdtPlaceId:" + placeId);
        TvmNativeAdModel model = null;
        // Returns null when the queue is empty. The caller then gets a null model now, while a
        // refill is already scheduled for a later call.
        NativeADDataRef nativeADDataRef = popCachedAd(context);
        if (nativeADDataRef != null) {
            model = new TvmNativeAdModel();
            model.setIconUrl(nativeADDataRef.getIconUrl());
            model.setAdDes(nativeADDataRef.getDesc());
            model.setAdTitle(nativeADDataRef.getTitle());
            model.setNativeResponse(nativeADDataRef);
            // Pattern type 3 becomes model type 2, and types 1 and 4 become 1. Any other value
            // leaves the model's default pattern type untouched.
            if (nativeADDataRef.getAdPatternType() == 3) {
                model.setAdPatternType(2);
            } else if (nativeADDataRef.getAdPatternType() == 1 || nativeADDataRef.getAdPatternType() == 4) {
                model.setAdPatternType(1);
            }
            model.setAdtype(2);
            model.setPlaceId(placeId);
            model.setAppId(appId);
            // The SDK's image list is preferred. Without one, the single image URL is appended to
            // the model's own list, so the log below can still read element 0.
            if (nativeADDataRef.getImgList() != null && nativeADDataRef.getImgList().size() > 0) {
                model.setImgUrlList(nativeADDataRef.getImgList());
            } else {
                model.getImgUrlList().add(nativeADDataRef.getImgUrl());
            }
        }
        if (model != null) {
            LogUtil.d(TAG, "getADData：AdPatternType:" + model.getAdPatternType() + "  标题:" + model.getAdTitle() + "  描述:" + model.getAdDes() + "  imgurl:" + model.getImgUrlList().get(0));
        }
        return model;
    }

    /**
     * 获取缓存广告，缓存不足时申请新广告
     */
    private NativeADDataRef popCachedAd(final Context context) {
        LogUtil.d(TAG, "getAvailableAd");
        NativeADDataRef nativeADDataRef = null;
        // The head is taken and removed, so each cached ad is handed out at most once.
        if (adCache != null && adCache.size() > 0) {
            nativeADDataRef = adCache.get(0);
            adCache.remove(0);
        }
        // A refill is requested when fewer than two ads remain after the pop; for example, a queue
        // of 2 drops to 1 and triggers a request. The 100 ms delay on the main looper, together
        // with the loading check inside run, means a request started in the meantime is not
        // repeated.
        if (adCache == null || adCache.size() < 2) {
            LogUtil.d(TAG, "getAvailableAd:申请广告");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!loading) {
                        requestAd(context);
                    }

                }
            }, 100);

        }
        return nativeADDataRef;
    }

    private void requestAd(Context context) {
        try {
            // The NativeAD and its listener are built on the first request only and reused
            // afterwards, keeping the context from that first call.
            if (nativeAd == null) {
                nativeAd = new NativeAD(context, appId, placeId, new NativeAD.NativeAdListener() {
                    @Override
                    public void onADLoaded(List<NativeADDataRef> list) {
                        LogUtil.d(TAG, "GDT_NA_AD====onADLoaded:" + list.size());
                        loading = false;
                        if (list != null && list.size() > 0) {
                            // Only a non-empty batch replaces the cache. Clearing first drops any
                            // unserved ads from the older batch.
                            adCache.clear();
                            adCache.addAll(list);
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtil.d(TAG, "GDT_NA_AD====onNoAD:errCode" + adError.getErrorCode() + " | errmsg:" + adError.getErrorMsg());
                        loading = false;
                    }

                    @Override
                    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                        LogUtil.d(TAG, "GDT_NA_AD====onADStatusChanged:" + nativeADDataRef.getAPPStatus());
                    }

                    @Override
                    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                        LogUtil.d(TAG, "GDT_NA_AD====onADError::errCode" + adError.getErrorCode() + " | errmsg:" + adError.getErrorMsg());

                    }
                });
            }
            nativeAd.setBrowserType(BrowserType.Default);
            nativeAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
            // Each request asks for a batch of 10 ads.
            nativeAd.loadAD(10);
            if (listener != null) {
                listener.onAdRequest();
            }
            // loading is set only after loadAD has been issued. The 2 second reset below clears it
            // even if no callback ever arrives, so a lost response cannot block later refills.
            loading = true;
            // 请求状态2秒后自动复位
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                }
            }, 2000);

        } catch (Exception e) {
            // A failed request clears the flag at once, so the next refill can try again without
            // waiting for the reset.
            loading = false;
            e.printStackTrace();
        }

    }

    /**
     * 处理gdt广告点击
     */
    public static void dealClick(TvmNativeAdModel nativeAdModel, View v) {
        // Acts only when the model's stored response is a NativeADDataRef, so models built from
        // other sources are ignored.
        LogUtil.d(TAG, "dealClick");
        if (nativeAdModel != null) {
            Object obj = nativeAdModel.getNativeResponse();
            if (obj instanceof NativeADDataRef && obj != null) {
                ((NativeADDataRef) obj).onClicked(v);
            }
        }

    }

    /**
     * Reports an exposure of view v to the wrapped ad, using the same type check as dealClick.
     */
    public static void dealImpression(TvmNativeAdModel nativeAdModel, View v) {
        LogUtil.d(TAG, "dealImpression");
        if (nativeAdModel != null) {
            Object obj = nativeAdModel.getNativeResponse();
            if (obj instanceof NativeADDataRef && obj != null) {
                ((NativeADDataRef) obj).onExposured(v);
            }
        }
    }

    /**
     * 释放对象
     */
    public void destroy() {
        // Only the reference is dropped, so the next requestAd builds a new NativeAD. The cached
        // ads are kept.
        if (nativeAd != null) {
            nativeAd = null;
        }
    }
}
