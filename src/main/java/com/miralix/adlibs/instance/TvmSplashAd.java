/*
 * Starts a splash ad from either the baidu or the gdt SDK inside a given parent view and relays
 * the SDK events to one TvmSplashADListener. The constructor copies both id pairs from the config,
 * showSplashAd picks the SDK by type name, and each show method creates the SDK splash object and
 * then reports onAdRequest. Both SDK listeners map dismissal to onADToNext and failure to onNoAD.
 * Present and click events go to the matching callbacks, tagged with the source. setSkipView must
 * be called before a gdt show for that view to be passed to the SDK and updated by the countdown.
 */
package com.miralix.adlibs.instance;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.miralix.adlibs.listener.TvmSplashADListener;
import com.miralix.adlibs.model.TvmSplashAdPara;
import com.miralix.baselibs.utils.LogUtil;

/**
 * Desc:开屏广告
 */
public class TvmSplashAd {

    private String TAG = "TvmSplashAd";
    private SplashAD gdtSplashAd;
    private SplashAd baiduSplashAd;
    private String baiduAppId = "";
    private String baiduPlaceId = "";
    private String gdtAppId = "";
    private String gdtPlaceId = "";

    /**
     * Each id pair is read in its own try, so a missing baidu section does not block the gdt ids.
     * A missing section leaves its pair empty.
     */
    public TvmSplashAd(TvmSplashAdPara splashAdPara, TvmSplashADListener adlistener) {
        try {
            adListener = adlistener;
            if (splashAdPara != null){
                try {
                    baiduAppId = splashAdPara.getBaidu().getAppid();
                    baiduPlaceId = splashAdPara.getBaidu().getPlaceid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    gdtAppId = splashAdPara.getGdt().getAppid();
                    gdtPlaceId = splashAdPara.getGdt().getPlaceid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    public void showSplashAd(Activity activity, ViewGroup parent, String adtype) {
        LogUtil.d(TAG, "showSplashAd*********adType:" + adtype);
        // adtype must not be null, because switching on a null string throws NullPointerException.
        // Any type other than baidu or gdt uses gdt.
        switch (adtype) {
            case "baidu":
                showBaiduSplash(activity, parent);
                break;
            case "gdt":
                showGdtSplash(activity, parent);
                break;
            default:
                showGdtSplash(activity, parent);
                break;
        }
    }

    /**
     * These listeners read adListener each time a callback fires. After destorySplashAD nulls it,
     * no further events reach the caller.
     */
    private SplashAdListener baiduListener = new SplashAdListener() {

        @Override
        public void onAdDismissed() {
            LogUtil.d(TAG, "BAIDU===onAdDismissed");
            if (adListener != null) {
                adListener.onADToNext();
            }
        }

        @Override
        public void onAdFailed(String reason) {
            LogUtil.d(TAG, "BAIDU===onAdFailed:" + reason);
            if (adListener != null) {
                adListener.onNoAD();
            }
        }

        @Override
        public void onAdPresent() {
            LogUtil.d(TAG, "BAIDU===onAdPresent");
            if (adListener != null) {
                adListener.onADPresent("baidu");
            }
        }

        @Override
        public void onAdClick() {
            LogUtil.d(TAG, "BAIDU===onAdClick");
            if (adListener != null) {
                adListener.onADClicked("baidu");
            }

        }
    };

    /**
     * skipView is read at each tick, so the countdown text goes to whichever view is set at that
     * moment.
     */
    private SplashADListener gdtListener = new SplashADListener() {
        @Override
        public void onADDismissed() {
            LogUtil.d(TAG, "GDT===onADDismissed");
            if (adListener != null) {
                adListener.onADToNext();
            }
        }

        @Override
        public void onNoAD(AdError eAdError) {
            LogUtil.d(TAG, "GDT===onNoAD, eCode=" + eAdError.getErrorCode() + "eMsg" + eAdError.getErrorMsg());
            if (adListener != null) {
                adListener.onNoAD();
            }
        }

        @Override
        public void onADPresent() {
            LogUtil.d(TAG, "GDT===onADPresent");
            if (adListener != null) {
                adListener.onADPresent("gdt");
            }
        }

        @Override
        public void onADClicked() {
            LogUtil.d(TAG, "GDT===onADClicked");
            if (adListener != null) {
                adListener.onADClicked("gdt");
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            LogUtil.d(TAG, "GDT===onADTick");
            if (skipView != null) {
                // Shows the remaining seconds rounded to the nearest whole number; for example,
                // 2600 ms shows 3 and 2400 ms shows 2.
                skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
            }
        }

        @Override
        public void onADExposure() {

        }


    };

    private TvmSplashADListener adListener;
    private TextView skipView;


    /**
     * 直接显示百度开屏广告
     */
    private void showBaiduSplash(Activity activity, ViewGroup parent) {
        LogUtil.d(TAG, "showBaiduSplashAD==baiduAppId:" + baiduAppId + "  baiduPlaceId:" + baiduPlaceId);

        // Only the place id reaches the baidu SDK. baiduAppId appears only in the log above.
        baiduSplashAd = new SplashAd(activity, parent, baiduListener, baiduPlaceId, true);
        if (adListener != null) {
            adListener.onAdRequest("baidu");
        }
    }

    /**
     * 直接显示GDT开屏广告
     */
    private void showGdtSplash(Activity activity, ViewGroup parent) {
        LogUtil.d(TAG, "showGDTSplashAD==gdtAppId:" + gdtAppId + "  gdtPlaceId:" + gdtPlaceId);

        // skipView is read at this moment, so setSkipView must be called first. If it was not
        // called, null is passed.
        gdtSplashAd = new SplashAD(activity, parent, skipView, gdtAppId, gdtPlaceId, gdtListener, 3000);
        if (adListener != null) {
            adListener.onAdRequest("gdt");
        }

    }


    public void destorySplashAD() {
        // The listener is cleared first, which silences any callback still delivered. The gdt ad
        // reference is only dropped, while the baidu ad is destroyed through its SDK.
        adListener = null;

        if (gdtSplashAd != null) {
            gdtSplashAd = null;
        }
        if (baiduSplashAd != null) {
            baiduSplashAd.destroy();
            baiduSplashAd = null;
        }

    }


    /**
     * Must be called before showSplashAd for the gdt path to use this view.
     */
    public void setSkipView(TextView skipView) {
        this.skipView = skipView;
    }


}
