/*
 * Keeps a local pool of GDT native express ad views for one app and place id pair, and hands out
 * one per getADData call wrapped in a TvmNativeAdModel. getAvailableView takes the first pooled
 * view. When fewer than two remain, it schedules loadAd on the main thread 100 ms later; loadAd
 * asks for up to 10 ads, and the load callback replaces the pool with any non-empty result. The
 * requesting flag blocks overlapping loads and is cleared by a load, a no-ad result or a 2-second
 * timeout. Exposure, click and close callbacks go to the listener, and the context passed to
 * getADData must be an Activity.
 */
package com.miralix.adlibs.instance;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.miralix.adlibs.listener.TvmGDTNativeExpressListener;
import com.miralix.baselibs.commonui.bean.TvmNativeAdModel;
import com.miralix.baselibs.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * GDT 原生模板广告
 */
public class TvmGDTNativeExpressAD {
    private static String TAG = "TvmGDTNativeExpressAD";

    /**
     * Both ids stay empty unless the constructor received two non-empty values.
     */
    private String placeId = "";
    private String appId = "";

    /**
     * The maximum number of ads asked for in each loadAD call.
     */
    private static final int adCount = 10;

    private NativeExpressAD expressAd;
    /**
     * Refilled by onADLoaded and used from the front by getAvailableView.
     */
    private List<NativeExpressADView> expressViewList = new ArrayList<NativeExpressADView>();
    /**
     * True from loadAD until onADLoaded or onNoAD, or until the 2-second timeout.
     */
    private boolean requesting = false;
    private TvmGDTNativeExpressListener listener;

    public TvmGDTNativeExpressAD(String appId, String placeId, TvmGDTNativeExpressListener adListener){
        listener = adListener;
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placeId)){
            this.appId = appId;
            this.placeId = placeId;
        }
    }

    /**
     * Builds a new NativeExpressAD on each call, sized to full width with automatic height.
     */
    private void loadAd(final Activity activity){
        try{
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            expressAd = new NativeExpressAD(activity, adSize, appId, placeId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.d(TAG, "GDT_nativeExpressAD====onNoAD:errCode"+adError.getErrorCode()+" | errmsg:"+adError.getErrorMsg());
                    requesting = false;
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    LogUtil.d(TAG, "GDT_nativeExpressAD====onADLoaded:"+list.size());
                    requesting = false;
                    // An empty result leaves the older pool in place.
                    if (list != null && list.size() > 0){
                        expressViewList.clear();
                        expressViewList.addAll(list);
                    }
                }

                // Render results are only logged; no state changes here.
                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    LogUtil.d(TAG, "GDT_nativeExpressAD====onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    LogUtil.d(TAG, "GDT_nativeExpressAD====onRenderSuccess");
                }

                // Exposure, click and close are forwarded without the view, so the listener cannot
                // tell which pooled view fired.
                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    LogUtil.d(TAG, "GDT_nativeExpressAD====onADExposure");
                    if (listener != null){
                        listener.onADExposure();
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    LogUtil.d(TAG, "GDT_nativeExpressAD====onADClicked");
                    if (listener != null){
                        listener.onADClicked();
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    LogUtil.d(TAG, "GDT_nativeExpressAD====onADClosed");
                    if (listener != null){
                        listener.onADClosed();
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    LogUtil.d(TAG, "GDT_nativeExpressAD====onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    LogUtil.d(TAG, "GDT_nativeExpressAD====onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    LogUtil.d(TAG, "GDT_nativeExpressAD====onADCloseOverlay");
                }
            });

            expressAd.setBrowserType(BrowserType.Default);
            expressAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
            expressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            // onAdRequest fires as soon as loadAD returns, before any ad has loaded.
            expressAd.loadAD(adCount);
            if (listener != null){
                listener.onAdRequest();
            }
            requesting = true;
            // The timeout frees the flag if neither onADLoaded nor onNoAD ever arrives; a late
            // response can still come after it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    requesting = false;
                }
            }, 2000);
        }catch (Exception e){
            requesting = false;
            e.printStackTrace();
        }
    }

    /**
     * A context that is not an Activity makes the cast throw ClassCastException; with an empty
     * pool the method returns null and a load is scheduled.
     */
    public TvmNativeAdModel getADData(Context context){
        LogUtil.d(TAG, "=====getADData===: gdtAppId:"+appId+" | gdtPlaceId:"+placeId);
        TvmNativeAdModel adModel = null;

        NativeExpressADView expressADView = getAvailableView((Activity)context);

        if (expressADView != null){
            adModel = new TvmNativeAdModel();
            adModel.setNativeExpressADView(expressADView);
            adModel.setAdPatternType(4);

            adModel.setPlaceId(placeId);
            adModel.setAppId(appId);
        }

        return  adModel;
    }

    /**
     * No availability check is made here. Example: a pool of 3 gives one view and keeps 2, so
     * nothing is loaded; a pool of 2 keeps 1, so a load is scheduled; an empty pool returns null
     * and schedules a load.
     */
    private NativeExpressADView getAvailableView(final Activity activity){

        NativeExpressADView expressADView = null;

        if(expressViewList != null && expressViewList.size()>0){
            expressADView = expressViewList.get(0);
            expressViewList.remove(0);     //使用获取的视图
        }

        if(expressViewList == null || expressViewList.size() < 2) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // requesting is read when the runnable runs, so a load that starts within the
                    // 100 ms is not duplicated.
                    if (!requesting){
                        loadAd(activity);
                    }
                }
            }, 100);
        }

        return expressADView;
    }

    /**
     * Only drops the NativeExpressAD reference; views still in the pool are left untouched.
     */
    public void destroy(){
        if (expressAd != null){
            expressAd = null;
        }
    }
}
