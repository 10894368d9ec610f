/*
 * Manages a splash ad through a lazily created shared instance. The constructor reads "baidu" and
 * "gdt" app and place ids from the saved ad config, keeping the field defaults where the config
 * lacks them, and builds the parameter object and TvmSplashAd. showSplashAD stores the caller's
 * skip view and listener, then presentSplash hands the container to the ad with adType "gdt". The
 * internal listener forwards callbacks to the caller and reports request, show and click.
 * setTimeOut suppresses the show report for the current attempt, and destorySplashAD drops the ad
 * so the next show rebuilds it.
 */
package com.miralix.adlibs.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miralix.adlibs.instance.TvmSplashAd;
import com.miralix.adlibs.listener.TvmSplashADListener;
import com.miralix.adlibs.model.TvmSplashAdPara;
import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.model.AdconfigBean;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.statistics.wrapper.YaoAgentWrapper;

/**
 * <p>描述：
 * <p>开屏广告管理类
 */
public class ShowSplashADUtils {

    private static ShowSplashADUtils sInstance;
    /**
     * Field initializers, namely the default ids and splashAdListener, run before this body. So
     * with no saved config the defaults stay in place, and the ad still gets a non-null listener.
     */
    public ShowSplashADUtils() {
        try {
            //广告配置
            AdconfigBean adConfig = SharedPreferencesUtil.getObject(BaseApplicationLike.getInstance(), "AdConfigNewFlag", AdconfigBean.class);
            if (adConfig != null) {
                try {
                    // A missing splash_ad or baidu section throws inside the getter chain. The
                    // catch then resets both baidu ids to defaults together, even if appid was
                    // already read.
                    baiduAppId = adConfig.getData().getSplash_ad().getBaidu().getAppid();
                    baiduPlaceId = adConfig.getData().getSplash_ad().getBaidu().getPlaceid();
                } catch (Exception e) {
                    baiduAppId = "YOUR_BAIDU_APP_ID";
                    baiduPlaceId = "YOUR_BAIDU_SPLASH_PLACE_ID";
                    e.printStackTrace();
                }
                try {
                    gdtAppId = adConfig.getData().getSplash_ad().getGdt().getAppid();
                    gdtPlaceId = adConfig.getData().getSplash_ad().getGdt().getPlaceid();
                } catch (Exception e) {
                    gdtAppId = "YOUR_GDT_APP_ID";
                    gdtPlaceId = "YOUR_GDT_SPLASH_PLACE_ID";
                    e.printStackTrace();
                }
            }
            splashPara = new TvmSplashAdPara();
            splashPara.getBaidu().setAppid(baiduAppId);
            splashPara.getBaidu().setPlaceid(baiduPlaceId);
            splashPara.getGdt().setAppid(gdtAppId);
            splashPara.getGdt().setPlaceid(gdtPlaceId);
            // If anything above throws, the outer catch leaves splashAd null, and presentSplash
            // tries again to create it on the next show.
            splashAd = new TvmSplashAd(splashPara, splashAdListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static ShowSplashADUtils getInstance() {
        if (sInstance == null) {
            synchronized (ShowSplashADUtils.class) {
                if (sInstance == null) {
                    sInstance = new ShowSplashADUtils();
                }
            }
        }
        return sInstance;
    }

    private String TAG = "SplashAD";
    /**
     * Reset to false by each showSplashAD and set by setTimeOut. While it is true, onADPresent
     * still notifies the caller but skips the show report.
     */
    private boolean timedOut = false;                                                       //是否超时
    /**
     * Not reassigned here, so each showSplashAd call passes "gdt".
     */
    private String adType = "gdt";
    private String baiduAppId = "YOUR_BAIDU_APP_ID";                                        //百度appId
    private String baiduPlaceId = "YOUR_BAIDU_SPLASH_PLACE_ID";                             //百度placeId
    private String gdtAppId = "YOUR_GDT_APP_ID";                                            //广点通appId
    private String gdtPlaceId = "YOUR_GDT_SPLASH_PLACE_ID";                                 //广点通placeId
    private TextView skipView;                                                              //客户定制的跳过按钮
    private MySplashADListener splashListener;                                              //广告状态的监听器
    private TvmSplashADListener splashAdListener = new TvmSplashADListener() {
        @Override
        public void onAdRequest(String adType) {
            LogUtil.d(TAG, "onAdRequest: adType :" + adType);
            reportEvent(adType, 1);
        }
        @Override
        public void onADToNext() {
            LogUtil.d(TAG, "onADToNext");
            if (splashListener != null) {
                splashListener.onADToNext();
            }
        }
        @Override
        public void onADClicked(String adType) {                                //广告被点击时的回调
            LogUtil.d(TAG, "onADClicked: adType :" + adType);
            // The click is reported only when a caller listener is set, since reportEvent sits
            // inside this check.
            if (splashListener != null) {
                splashListener.onADClicked();
                reportEvent(adType, 3);
            }
        }
        @Override
        public void onADPresent(String adType) {                                // 广告展示成功时的回调
            LogUtil.d(TAG, "onADPresent: adType :" + adType);
            if (splashListener != null) {
                splashListener.onADPresent();
                if (!timedOut) {
                    reportEvent(adType, 2);
                }
            }
        }
        @Override
        public void onNoAD() {                                                  //广告加载失败时的回调
            LogUtil.d(TAG, "onNoAD");
            if (splashListener != null) {
                splashListener.onNoAD();
            }
        }
    };
    private TvmSplashAdPara splashPara;
    private TvmSplashAd splashAd;

    /**
     * 显示开屏广告
     * @param activity
     * @param container
     * @param skipView
     * @param splashListener
     * @return
     */
    public boolean showSplashAD(Activity activity, ViewGroup container, TextView skipView, MySplashADListener splashListener) {
        LogUtil.d(TAG, "showSplashAD");
        boolean isShowAD = false;
        timedOut = false;
        // Returns false without touching the ad when activity, container or listener is null.
        // Otherwise it returns true as soon as the request starts, whatever the load later reports
        // through onNoAD.
        if (activity == null || container == null || splashListener == null) {
            return false;
        }
        // Both are stored before the ad starts, because presentSplash passes skipView on and the
        // callbacks read splashListener.
        this.skipView = skipView;
        this.splashListener = splashListener;
        isShowAD = true;
        startSplash(activity, container);


        return isShowAD;
    }

    /**
     * 开始显示开屏广告
     * @param activity
     * @param container
     */
    private void startSplash(Activity activity, ViewGroup container) {
        presentSplash(activity, container);
    }

    private void presentSplash(Activity activity, ViewGroup container) {
        // Rebuilt after destorySplashAD cleared it, using the parameter object the constructor
        // built.
        if (splashAd == null) {
            splashAd = new TvmSplashAd(splashPara, splashAdListener);
        }
        splashAd.setSkipView(skipView);
        splashAd.showSplashAd(activity, container, adType);
    }

    //设置超时
    public void setTimeOut() {
        timedOut = true;
    }

    /**
     * 上报广告的加载事件到友盟
     * @param adType
     * @param type
     */
    private void reportEvent(String adType, int type) {
        String event = "";
        String appid = "";
        String placeid = "";
        // For example, adType "baidu" with type 3 gives "baidu_splash_ad_click" with baiduAppId
        // and baiduPlaceId, the values the constructor settled on. An unknown adType or type
        // leaves event empty and nothing is sent.
        switch (adType) {
            case "baidu":
                if (type == 1) {
                    event = "baidu_splash_ad_request";
                } else if (type == 2) {
                    event = "baidu_splash_ad_show";
                } else if (type == 3) {
                    event = "baidu_splash_ad_click";
                }
                appid = baiduAppId;
                placeid = baiduPlaceId;
                break;
            case "gdt":
                if (type == 1) {
                    event = "gdt_splash_ad_request";
                } else if (type == 2) {
                    event = "gdt_splash_ad_show";
                } else if (type == 3) {
                    event = "gdt_splash_ad_click";
                }
                appid = gdtAppId;
                placeid = gdtPlaceId;
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            LogUtil.d(TAG, "reportUmeng: event:" + event + " | adType :" + adType + " | appid:" + appid + " | placeid:" + placeid);
           YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), event, appid, placeid);
        }
    }

    /**
     * 销毁开屏广告
     */
    public void destorySplashAD() {
        // Clearing the field lets the next showSplashAD build a fresh ad; calling this again while
        // it is null does nothing.
        if (splashAd != null) {
            splashAd.destorySplashAD();
            splashAd = null;
        }
    }

    //用于监听开屏广告状态的监听器
    public interface MySplashADListener {
        void onADClicked();                 //广告被点击时的回调
        void onADPresent();                 // 广告展示成功时的回调
        void onADToNext();
        void onNoAD();                      //广告加载失败时的回调
    }
}
