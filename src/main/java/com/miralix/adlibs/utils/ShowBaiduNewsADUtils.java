/*
 * Picks one native news ad from Baidu or GDT for a feed position and forwards its clicks and
 * impressions. One shared instance holds three Baidu native ads and three GDT express ads. The
 * constructor builds them from app and place ids read from a stored ad config, or from the field
 * defaults. getADData tries the position's preferred ad first, falls back to the other two, and
 * tags the result with a pattern type naming the ad that answered. destoryAd releases all six, and
 * a later getADData rebuilds whichever ones are null.
 */
package com.miralix.adlibs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.miralix.adlibs.instance.TvmBaiduNativeAd;
import com.miralix.adlibs.instance.TvmGDTNativeExpressAD;
import com.miralix.adlibs.instance.TvmGdtNativeAd;
import com.miralix.adlibs.listener.TvmGDTNativeExpressListener;
import com.miralix.adlibs.listener.TvmNativeListener;
import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.commonui.bean.TvmNativeAdModel;
import com.miralix.baselibs.model.AdconfigBean;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.statistics.wrapper.YaoAgentWrapper;

public class ShowBaiduNewsADUtils {
    /**
     * Log tag used by every listener below.
     */
    private String TAG = "ShowBaiduNewsADUtils";
    /**
     * Baidu ad for baiduPlaceIdSmall1; getADData tags its results with pattern type 2,
     * baiduAdSmall3 with 1 and baiduAdBig1 with 3.
     */
    private TvmBaiduNativeAd baiduAdSmall1;
    private TvmBaiduNativeAd baiduAdSmall3;
    private TvmBaiduNativeAd baiduAdBig1;
    /**
     * GDT express ads; getADData tags results from ad 2 with pattern type 1, from ad 1 with 2, and
     * from ad 3 with 3.
     */
    private TvmGDTNativeExpressAD gdtExpressAd1;
    private TvmGDTNativeExpressAD gdtExpressAd2;
    private TvmGDTNativeExpressAD gdtExpressAd3;


    /**
     * Baidu defaults; the constructor replaces all four from stored config when it is present, and
     * sets them back to these same values if reading throws.
     */
    private String baiduAppId = "BAIDU_APP_ID_PLACEHOLDER";
    private String baiduPlaceIdSmall1 = "5960954";
    private String baiduPlaceIdSmall3 = "5960953";
    private String baiduPlaceIdBig1 = "5960951";


    /**
     * Only the GDT app id is read from config; the three GDT place ids below always keep these
     * initial values.
     */
    private String gdtAppId = "GDT_APP_ID_PLACEHOLDER";
    private String gdtPlaceIdExpress1 = "9040341481721239";
    private String gdtPlaceIdExpress2 = "6060348441521301";
    private String gdtPlaceIdExpress3 = "1030647411726360";

    private static ShowBaiduNewsADUtils instance;

    /**
     * Builds the instance on the first call. The second null check inside the lock makes a thread
     * that was waiting reuse the instance another thread just created. The constructor is public,
     * so an instance made directly is separate from this one.
     */
    public static ShowBaiduNewsADUtils getInstance() {
        if (instance == null) {
            synchronized (ShowBaiduNewsADUtils.class) {
                if (instance == null)
                    instance = new ShowBaiduNewsADUtils();
            }
        }
        return instance;
    }


    /**
     * The listener fields are declared below this constructor, but Java runs every field
     * initializer before the constructor body, so the listeners passed here are already non-null.
     */
    public ShowBaiduNewsADUtils() {
        try {
            // Config saved under the key "AdConfigNewFlag"; when it is null, every id keeps its
            // field default.
            AdconfigBean AdConfigBean = SharedPreferencesUtil.getObject(BaseApplicationLike.getInstance(), "AdConfigNewFlag", AdconfigBean.class);
            if (AdConfigBean != null) {
                // If any getter in this chain throws, for example because getData() or
                // getNews_ad() returns null, all four Baidu values are reset together, so a
                // half-finished read never leaves mixed ids. Only an exception triggers the reset;
                // a null returned by a getter is stored as it is.
                try {
                    baiduAppId = AdConfigBean.getData().getNews_ad().getAppid();
                    baiduPlaceIdSmall1 = AdConfigBean.getData().getNews_ad().getPlaceid_1_small();
                    baiduPlaceIdSmall3 = AdConfigBean.getData().getNews_ad().getPlaceid_3_small();
                    baiduPlaceIdBig1 = AdConfigBean.getData().getNews_ad().getPlaceid_1_big();
                } catch (Exception e) {
                    baiduAppId = "BAIDU_APP_ID_PLACEHOLDER";
                    baiduPlaceIdSmall1 = "5960954";
                    baiduPlaceIdSmall3 = "5960953";
                    baiduPlaceIdBig1 = "5960951";
                    e.printStackTrace();
                }

                // Runs in its own try so that a failure here leaves the Baidu ids above untouched.
                // When getGdt() is null, gdtAppId keeps the value it already had.
                try {
                    if (AdConfigBean.getData().getNews_ad().getGdt() != null)
                        gdtAppId = AdConfigBean.getData().getNews_ad().getGdt().getAppid();
                } catch (Exception e) {
                    gdtAppId = "GDT_APP_ID_PLACEHOLDER";
                    e.printStackTrace();
                }


            }
            // Each ad gets its own listener, so every request report carries the matching place
            // id. If one of these constructors throws, the outer catch leaves that ad and every
            // later one null, and getADData creates them on demand.
            baiduAdSmall1 = new TvmBaiduNativeAd(baiduAppId, baiduPlaceIdSmall1, baiduListenerSmall1);
            baiduAdSmall3 = new TvmBaiduNativeAd(baiduAppId, baiduPlaceIdSmall3, baiduListenerSmall3);
            baiduAdBig1 = new TvmBaiduNativeAd(baiduAppId, baiduPlaceIdBig1, baiduListenerBig1);
            gdtExpressAd1 = new TvmGDTNativeExpressAD(gdtAppId, gdtPlaceIdExpress1, gdtExpressListener1);
            gdtExpressAd2 = new TvmGDTNativeExpressAD(gdtAppId, gdtPlaceIdExpress2, gdtExpressListener2);
            gdtExpressAd3 = new TvmGDTNativeExpressAD(gdtAppId, gdtPlaceIdExpress3, gdtExpressListener3);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first ad model available for the position, or null if the source is unknown or
     * none of the three ads has data. Integer.valueOf throws NumberFormatException for a null or
     * non-numeric position, and the exception reaches the caller. A source other than "baidu" or
     * "gdt" skips both branches and returns null.
     */
    public TvmNativeAdModel getADData(Context context, String adsource, String position) {
        TvmNativeAdModel mTvmNativeAdModel = null;
        int index = Integer.valueOf(position);
        // A null or empty source is treated as Baidu.
        if (TextUtils.isEmpty(adsource)) {
            adsource = "baidu";
        }
        if (adsource.equals("baidu")) {
            // Rebuilds ads that destoryAd released or that the constructor failed to create, using
            // the current ids and the same listeners.
            if (baiduAdSmall3 == null) {
                baiduAdSmall3 = new TvmBaiduNativeAd(baiduAppId, baiduPlaceIdSmall3, baiduListenerSmall3);
            }
            if (baiduAdSmall1 == null) {
                baiduAdSmall1 = new TvmBaiduNativeAd(baiduAppId, baiduPlaceIdSmall1, baiduListenerSmall1);
            }
            if (baiduAdBig1 == null) {
                baiduAdBig1 = new TvmBaiduNativeAd(baiduAppId, baiduPlaceIdBig1, baiduListenerBig1);
            }
            // The position only decides which ad is tried first. The pattern type comes from the
            // ad that actually answered. Example: position "3" with baiduAdBig1 empty and
            // baiduAdSmall3 returning a model gives that model with type 1.
            switch (index) {
                // Tries small3, then small1, then big1.
                case 1:
                    mTvmNativeAdModel = baiduAdSmall3.getADData(context);
                    if (mTvmNativeAdModel == null) {
                        mTvmNativeAdModel = baiduAdSmall1.getADData(context);
                        if (mTvmNativeAdModel == null) {
                            mTvmNativeAdModel = baiduAdBig1.getADData(context);
                            if (mTvmNativeAdModel != null) {
                                mTvmNativeAdModel.setAdPatternType(3);
                            }
                        } else {
                            mTvmNativeAdModel.setAdPatternType(2);
                        }
                    } else {
                        mTvmNativeAdModel.setAdPatternType(1);
                    }
                    break;
                // Tries small1, then small3, then big1.
                case 2:
                    mTvmNativeAdModel = baiduAdSmall1.getADData(context);
                    if (mTvmNativeAdModel == null) {
                        mTvmNativeAdModel = baiduAdSmall3.getADData(context);
                        if (mTvmNativeAdModel == null) {
                            mTvmNativeAdModel = baiduAdBig1.getADData(context);
                            if (mTvmNativeAdModel != null) {
                                mTvmNativeAdModel.setAdPatternType(3);
                            }
                        } else {
                            mTvmNativeAdModel.setAdPatternType(1);
                        }
                    } else {
                        mTvmNativeAdModel.setAdPatternType(2);
                    }
                    break;
                // Tries big1, then small3, then small1.
                case 3:
                    mTvmNativeAdModel = baiduAdBig1.getADData(context);
                    if (mTvmNativeAdModel == null) {
                        mTvmNativeAdModel = baiduAdSmall3.getADData(context);
                        if (mTvmNativeAdModel == null) {
                            mTvmNativeAdModel = baiduAdSmall1.getADData(context);
                            if (mTvmNativeAdModel != null) {
                                mTvmNativeAdModel.setAdPatternType(2);
                            }
                        } else {
                            mTvmNativeAdModel.setAdPatternType(1);
                        }
                    } else {
                        mTvmNativeAdModel.setAdPatternType(3);
                    }
                    break;
                // Any other number, such as 0 or 7, uses the same order and types as position 1.
                default:
                    mTvmNativeAdModel = baiduAdSmall3.getADData(context);
                    if (mTvmNativeAdModel == null) {
                        mTvmNativeAdModel = baiduAdSmall1.getADData(context);
                        if (mTvmNativeAdModel == null) {
                            mTvmNativeAdModel = baiduAdBig1.getADData(context);
                            if (mTvmNativeAdModel != null) {
                                mTvmNativeAdModel.setAdPatternType(3);
                            }
                        } else {
                            mTvmNativeAdModel.setAdPatternType(2);
                        }
                    } else {
                        mTvmNativeAdModel.setAdPatternType(1);
                    }
                    break;
            }
        } else if (adsource.equals("gdt")) {
            // Same on-demand rebuild as the Baidu branch, for the express ads.
            if (gdtExpressAd2 == null) {
                gdtExpressAd2 = new TvmGDTNativeExpressAD(gdtAppId, gdtPlaceIdExpress2, gdtExpressListener2);
            }
            if (gdtExpressAd1 == null) {
                gdtExpressAd1 = new TvmGDTNativeExpressAD(gdtAppId, gdtPlaceIdExpress1, gdtExpressListener1);
            }
            if (gdtExpressAd3 == null) {
                gdtExpressAd3 = new TvmGDTNativeExpressAD(gdtAppId, gdtPlaceIdExpress3, gdtExpressListener3);
            }
            // Fallback orders follow the Baidu branch. Position 1 tries ad 2, then 1, then 3.
            // Position 2 tries 1, 2, 3. Position 3 tries 3, 2, 1. Any other number behaves like
            // position 1.
            switch (index) {
                case 1:
                    mTvmNativeAdModel = gdtExpressAd2.getADData(context);
                    if (mTvmNativeAdModel == null) {
                        mTvmNativeAdModel = gdtExpressAd1.getADData(context);
                        if (mTvmNativeAdModel == null) {
                            mTvmNativeAdModel = gdtExpressAd3.getADData(context);
                            if (mTvmNativeAdModel != null) {
                                mTvmNativeAdModel.setAdPatternType(3);
                            }
                        } else {
                            mTvmNativeAdModel.setAdPatternType(2);
                        }
                    } else {
                        mTvmNativeAdModel.setAdPatternType(1);
                    }
                    break;
                case 2:
                    mTvmNativeAdModel = gdtExpressAd1.getADData(context);
                    if (mTvmNativeAdModel == null) {
                        mTvmNativeAdModel = gdtExpressAd2.getADData(context);
                        if (mTvmNativeAdModel == null) {
                            mTvmNativeAdModel = gdtExpressAd3.getADData(context);
                            if (mTvmNativeAdModel != null) {
                                mTvmNativeAdModel.setAdPatternType(3);
                            }
                        } else {
                            mTvmNativeAdModel.setAdPatternType(1);
                        }
                    } else {
                        mTvmNativeAdModel.setAdPatternType(2);
                    }
                    break;
                case 3:
                    mTvmNativeAdModel = gdtExpressAd3.getADData(context);
                    if (mTvmNativeAdModel == null) {
                        mTvmNativeAdModel = gdtExpressAd2.getADData(context);
                        if (mTvmNativeAdModel == null) {
                            mTvmNativeAdModel = gdtExpressAd1.getADData(context);
                            if (mTvmNativeAdModel != null) {
                                mTvmNativeAdModel.setAdPatternType(2);
                            }
                        } else {
                            mTvmNativeAdModel.setAdPatternType(1);
                        }
                    } else {
                        mTvmNativeAdModel.setAdPatternType(3);
                    }
                    break;
                default:
                    mTvmNativeAdModel = gdtExpressAd2.getADData(context);
                    if (mTvmNativeAdModel == null) {
                        mTvmNativeAdModel = gdtExpressAd1.getADData(context);
                        if (mTvmNativeAdModel == null) {
                            mTvmNativeAdModel = gdtExpressAd3.getADData(context);
                            if (mTvmNativeAdModel != null) {
                                mTvmNativeAdModel.setAdPatternType(3);
                            }
                        } else {
                            mTvmNativeAdModel.setAdPatternType(2);
                        }
                    } else {
                        mTvmNativeAdModel.setAdPatternType(1);
                    }
                    break;
            }
        }
        return mTvmNativeAdModel;
    }


    /**
     * 点击广告
     */
    public void dealClick(TvmNativeAdModel mTvmNativeAdModel, View clickview) {
        // A null model is ignored, and no report is sent.
        if (mTvmNativeAdModel == null) return;

        // Adtype 1 goes to the Baidu handler and adtype 2 to TvmGdtNativeAd; any other value does
        // nothing. Each report is sent after the handler runs and uses the app and place id stored
        // in the model.
        if (mTvmNativeAdModel.getAdtype() == 1) {
            //百度点击
            TvmBaiduNativeAd.dealClick(mTvmNativeAdModel, clickview);
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "baidu_news_ad_click", mTvmNativeAdModel.getAppId(), mTvmNativeAdModel.getPlaceId());
        } else if (mTvmNativeAdModel.getAdtype() == 2) {
            //广点通点击
            TvmGdtNativeAd.dealClick(mTvmNativeAdModel, clickview);
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "gdt_news_ad_click", mTvmNativeAdModel.getAppId(), mTvmNativeAdModel.getPlaceId());
        }
    }


    /**
     * Same adtype routing as dealClick, but reports show events instead of clicks; other types and
     * null models are skipped.
     */
    public void dealImpression(TvmNativeAdModel mTvmNativeAdModel, View adview) {
        if (mTvmNativeAdModel == null) return;
        if (mTvmNativeAdModel.getAdtype() == 1) {
            //百度曝光
            TvmBaiduNativeAd.dealImpression(mTvmNativeAdModel, adview);
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "baidu_news_ad_show", mTvmNativeAdModel.getAppId(), mTvmNativeAdModel.getPlaceId());
        } else if (mTvmNativeAdModel.getAdtype() == 2) {
            TvmGdtNativeAd.dealImpression(mTvmNativeAdModel, adview);
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "gdt_news_ad_show", mTvmNativeAdModel.getAppId(), mTvmNativeAdModel.getPlaceId());
        }
    }

    /**
     * Destroys each ad and nulls its field, so a second call skips it. Ids and listeners are kept,
     * so the next getADData rebuilds the ads for the requested source.
     */
    public void destoryAd() {
        if (baiduAdSmall1 != null) {
            baiduAdSmall1.destroy();
            baiduAdSmall1 = null;
        }
        if (baiduAdSmall3 != null) {
            baiduAdSmall3.destroy();
            baiduAdSmall3 = null;
        }
        if (baiduAdBig1 != null) {
            baiduAdBig1.destroy();
            baiduAdBig1 = null;
        }
        if (gdtExpressAd1 != null) {
            gdtExpressAd1.destroy();
            gdtExpressAd1 = null;
        }
        if (gdtExpressAd2 != null) {
            gdtExpressAd2.destroy();
            gdtExpressAd2 = null;
        }
        if (gdtExpressAd3 != null) {
            gdtExpressAd3.destroy();
            gdtExpressAd3 = null;
        }
    }


    /**
     * Reads baiduAppId when the callback fires, so the report carries the value held at that
     * moment.
     */
    private TvmNativeListener baiduListenerSmall1 = new TvmNativeListener() {
        @Override
        public void onAdRequest() {
            LogUtil.d(TAG, "tvmAdListener_1_small====onAdRequest");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "baidu_news_ad_request", baiduAppId, baiduPlaceIdSmall1);
        }
    };

    private TvmNativeListener baiduListenerSmall3 = new TvmNativeListener() {
        @Override
        public void onAdRequest() {
            LogUtil.d(TAG, "tvmAdListener_3_small====onAdRequest");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "baidu_news_ad_request", baiduAppId, baiduPlaceIdSmall3);
        }
    };

    private TvmNativeListener baiduListenerBig1 = new TvmNativeListener() {
        @Override
        public void onAdRequest() {
            LogUtil.d(TAG, "tvmAdListener_1_big====onAdRequest");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "baidu_news_ad_request", baiduAppId, baiduPlaceIdBig1);
        }
    };

    /**
     * Reports request, click and exposure for express ad 1 under the gdt_news_express events;
     * close is only logged.
     */
    private TvmGDTNativeExpressListener gdtExpressListener1 = new TvmGDTNativeExpressListener() {
        @Override
        public void onAdRequest() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onAdRequest");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "gdt_news_express_ad_request", gdtAppId, gdtPlaceIdExpress1);
        }

        @Override
        public void onADClicked() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onADClicked");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "gdt_news_express_ad_click", gdtAppId, gdtPlaceIdExpress1);
        }

        @Override
        public void onADClosed() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onADClosed");
        }

        @Override
        public void onADExposure() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onADExposure");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "gdt_news_express_ad_show", gdtAppId, gdtPlaceIdExpress1);
        }
    };

    /**
     * Same as gdtExpressListener1, but reports use gdtPlaceIdExpress2.
     */
    private TvmGDTNativeExpressListener gdtExpressListener2 = new TvmGDTNativeExpressListener() {
        @Override
        public void onAdRequest() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onAdRequest");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "gdt_news_express_ad_request", gdtAppId, gdtPlaceIdExpress2);
        }

        @Override
        public void onADClicked() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onADClicked");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "gdt_news_express_ad_click", gdtAppId, gdtPlaceIdExpress2);
        }

        @Override
        public void onADClosed() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onADClosed");
        }

        @Override
        public void onADExposure() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onADExposure");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "gdt_news_express_ad_show", gdtAppId, gdtPlaceIdExpress2);
        }
    };

    /**
     * Same as gdtExpressListener1, but reports use gdtPlaceIdExpress3.
     */
    private TvmGDTNativeExpressListener gdtExpressListener3 = new TvmGDTNativeExpressListener() {
        @Override
        public void onAdRequest() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onAdRequest");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "gdt_news_express_ad_request", gdtAppId, gdtPlaceIdExpress3);
        }

        @Override
        public void onADClicked() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onADClicked");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "gdt_news_express_ad_click", gdtAppId, gdtPlaceIdExpress3);
        }

        @Override
        public void onADClosed() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onADClosed");
        }

        @Override
        public void onADExposure() {
            LogUtil.d(TAG, "tvmGDTExpressAdListener====onADExposure");
            YaoAgentWrapper.onADReport(BaseApplicationLike.getInstance(), "gdt_news_express_ad_show", gdtAppId, gdtPlaceIdExpress3);
        }
    };

}
