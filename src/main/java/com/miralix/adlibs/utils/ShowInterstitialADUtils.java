/*
 * Wraps one interstitial ad behind a lazily created shared instance. The constructor reads the
 * saved ad config from shared preferences. initPara turns that config into a parameter object
 * once. cacheGdtAd or showInterstitialAd then create the ad with that parameter object and the
 * internal adListener. adListener forwards show and close to the caller's MyInterstitialADListener
 * and reports request, show and click through reportEvent, so the caller should register its
 * listener before showing. destory, removeOldDialog and onBackPressed pass straight to the ad when
 * one exists.
 */
package com.miralix.adlibs.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.miralix.adlibs.instance.TvmInterstitialAd;
import com.miralix.adlibs.listener.TvmAdListener;
import com.miralix.adlibs.model.AdInfoBean;
import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.model.AdconfigBean;
import com.miralix.baselibs.model.TvmInterstitialAdPara;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.statistics.wrapper.YaoAgentWrapper;

/**
 * <p>描述：
 * <p>插屏广告 请求 展示
 */
public class ShowInterstitialADUtils {

    //插屏广告1001
    public static final int THE_INTERSTITIAL_AD_TYPE = 1001;

    /**
     * Set on the first getInstance call; the constructor is public, so other instances with their
     * own config and ad can also be made.
     */
    private static ShowInterstitialADUtils sInstance;
    public ShowInterstitialADUtils() {
        // Field initializers such as TAG and adListener run before this body, so loadConfig can
        // already log with TAG.
        loadConfig();
    }
    public static ShowInterstitialADUtils getInstance() {
        if (sInstance == null) {
            synchronized (ShowInterstitialADUtils.class) {
                if (sInstance == null) {
                    sInstance = new ShowInterstitialADUtils();
                }
            }
        }
        return sInstance;
    }

    private String TAG = "ShowInterstitialADUtils";
    private AdconfigBean adConfig;                                                                          //广告配置信息
    private TvmInterstitialAd interstitialAd;
    private TvmInterstitialAdPara interstitialPara;
    private MyInterstitialADListener interstitialListener;                                                  //广告状态的监听器
    /**
     * Handed to each TvmInterstitialAd, which calls it back. Request, show and click become report
     * codes 1, 2 and 3, and show and close reach interstitialListener only when one is set.
     */
    private TvmAdListener adListener = new TvmAdListener() {
        @Override
        public void onAdRequest(String adType) {
            // This reads the interstitialPara field, which initPara filled before the ad firing
            // this callback was created.
            reportEvent(adType, 1, interstitialPara);
        }

        @Override
        public void onAdShow(String adType) {
            if (interstitialListener != null) {
                interstitialListener.onAdShow();
            }
            reportEvent(adType, 2, interstitialPara);
        }
        @Override
        public void onAdClick(String adType) {
            reportEvent(adType, 3, interstitialPara);
        }
        @Override
        public void onAdClosed() {
            if (interstitialListener != null) {
                interstitialListener.onAdClosed();
            }
        }
    };

    /**
     * 缓存广点通的广告
     * @param activity
     */
    public void cacheGdtAd(Context activity) {
        // The parameter object must exist before the ad takes it, and only the first call builds
        // it.
        initPara();
        if (interstitialAd == null) {
            interstitialAd = new TvmInterstitialAd(adListener, interstitialPara);
        }
        // The context is cast, so a Context that is not an Activity throws ClassCastException;
        // this method has no try block.
        interstitialAd.loadGDTInterstitialAd((Activity) activity);
    }

    /**
     * activity 展示广告的ui容器，呈现插屏广告的ui画面
     * @param infoBean     adType值：baidu  gdt
     * 展示插屏广告
     */
    public void showInterstitialAd(int type, Activity activity, AdInfoBean infoBean) {
        // infoBean is read here, before the null check and outside the try, so a null infoBean
        // throws out of the method instead of reaching the catch that reports a close.
        LogUtil.d(TAG, "showInterstitialAd:" + infoBean.getAdType());
        if (activity == null) {
            return;
        }
        try {
            // The config is reloaded lazily when the first read found nothing; initPara takes the
            // ad parameters from it.
            if (adConfig == null) {
                loadConfig();
            }
            String adType = infoBean.getAdType();
            // Only type 1001 does anything; any other value returns without a callback to the
            // listener.
            switch (type) {
                //插屏广告
                case THE_INTERSTITIAL_AD_TYPE:
                    initPara();
                    if (interstitialAd == null) {
                        interstitialAd = new TvmInterstitialAd(adListener, interstitialPara);
                    }
                    // The adType string from infoBean, such as "baidu" or "gdt", is what
                    // reportEvent later receives in the callbacks.
                    interstitialAd.showAd(activity, adType);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while showing is passed to the caller as a close, so a screen waiting on
            // onAdClosed still moves on.
            if (interstitialListener != null) {
                interstitialListener.onAdClosed();
            }
        }
    }

    //读取配置文件
    private void loadConfig() {
        try {
            // Reads the object stored under "AdConfigNewFlag". When the entry is missing or the
            // read throws, adConfig stays null and showInterstitialAd tries this read again on its
            // next call.
            adConfig = SharedPreferencesUtil.getObject(BaseApplicationLike.getInstance(), "AdConfigNewFlag", AdconfigBean.class);
            if (adConfig != null) {
                LogUtil.d(TAG, "读取文件成功");
            } else {
                LogUtil.d(TAG, "读取文件失败");
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "读取文件失败");
            e.printStackTrace();
        }
    }

   private void initPara() {
       // Built only once: a later config reload does not change an existing object, and the ad
       // keeps the object it was constructed with.
       if (interstitialPara == null) {
           interstitialPara = new TvmInterstitialAdPara();
           interstitialPara.getGdt().setAppid("YOUR_GDT_APP_ID");
           interstitialPara.getGdt().setPlaceid("YOUR_GDT_INTERSTITIAL_PLACE_ID");
           interstitialPara.setPriority("gdt,gdt,gdt");
           // The saved ad config's interstitial ids and priority replace these when it has them.
           if (adConfig != null && adConfig.getData() != null && adConfig.getData().getInterstitial_ad() != null) {
               adConfig.getData().getInterstitial_ad().creatAdConfig(interstitialPara);
           }
       }
   }

    /**
     * destory()：销毁之前创建的插屏广告对象
     */
    public void destory() {
        try {
            if (interstitialAd != null) {
                // The field is not cleared, so later cache or show calls reuse this same ad object
                // rather than building a new one.
                interstitialAd.destory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除旧的dialog
    public void removeOldDialog() {
        try {
            if (interstitialAd != null) {
                interstitialAd.removeOldDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //监听返回键
    public boolean onBackPressed() {
        boolean isBackPressed = false;
        try {
            if (interstitialAd != null) {
                // Returns the ad's answer, or false when no ad exists or the call throws, so the
                // caller then handles back itself.
                isBackPressed = interstitialAd.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isBackPressed;
    }

    /**
     *
     * @param adType
     * @param type
     * @param interstitialPara
     * 上报数据到友盟
     */
    private void reportEvent(String adType, int type, TvmInterstitialAdPara interstitialPara) {
        String event = "";
        String appid = "";
        String placeid = "";
        // The event name comes from the adType string and the type code. For example, "gdt" with
        // type 2 gives "gdt_interstitial_ad_show" with the gdt appid and placeid from the
        // parameter object. Any other adType, or a type outside 1 to 3, leaves event empty and
        // nothing is reported.
        switch (adType) {
            case "baidu":
                if (type == 1) {
                    event = "baidu_interstitial_ad_request";
                } else if (type == 2) {
                    event = "baidu_interstitial_ad_show";
                } else if (type == 3) {
                    event = "baidu_interstitial_ad_click";
                }
                appid = interstitialPara.getBaidu().getAppid();
                placeid = interstitialPara.getBaidu().getPlaceid();
                break;
            case "gdt":
                if (type == 1) {
                    event = "gdt_interstitial_ad_request";
                } else if (type == 2) {
                    event = "gdt_interstitial_ad_show";
                } else if (type == 3) {
                    event = "gdt_interstitial_ad_click";
                }
                appid = interstitialPara.getGdt().getAppid();
                placeid = interstitialPara.getGdt().getPlaceid();
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            LogUtil.d(TAG, "reportUmeng: event:" + event + " | adType :" + adType + " | appid:" + appid + " | placeid:" + placeid);
           YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), event, appid, placeid);
        }
    }

    /**
     * 设置监听广点通信息
     * @param myInterstitialADListener
     */
    public void setMyInstlADListener(MyInterstitialADListener myInterstitialADListener) {
        // Replaces any earlier listener; the show and close callbacks read this field at the
        // moment they fire.
        this.interstitialListener = myInterstitialADListener;
    }

    //监听返回数据
    public interface MyInterstitialADListener {
        void onAdShow();
        void onAdClosed();
    }
}
