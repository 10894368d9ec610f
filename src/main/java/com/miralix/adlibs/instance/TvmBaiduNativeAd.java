/*
 * Keeps a local cache of Baidu native ad responses for one app and place id pair, and turns one of
 * them into a TvmNativeAdModel on each getADData call. getAvailableResponse drops responses that
 * are no longer available and takes the first one. When fewer than two remain, it schedules
 * requestAd on the main thread 100 ms later, and the load callback replaces the cache with any
 * non-empty result. The requesting flag stops requests from overlapping; success, failure or a
 * 2-second timeout clears it. A getADData call on an empty cache returns null and only starts
 * loading; the static dealClick and dealImpression forward to the NativeResponse stored in a
 * model.
 */
package com.miralix.adlibs.instance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.miralix.adlibs.listener.TvmNativeListener;
import com.miralix.baselibs.commonui.bean.TvmNativeAdModel;
import com.miralix.baselibs.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***
 * 百度信息流广告
 */
public class TvmBaiduNativeAd {
    private static String TAG = "TvmBaiduNativeAd";

    /**
     * Both ids stay empty unless the constructor received two non-empty values.
     */
    private String placeId = "";
    private String appId = "";
    private TvmNativeListener nativeListener;

    /**
     * Filled by onNativeLoad and used from the front by getAvailableResponse.
     */
    private List<NativeResponse> responseList = new ArrayList<NativeResponse>();
    private BaiduNative baiduNative;
    /**
     * True from makeRequest until a load or fail callback, or until the 2-second timeout.
     */
    private boolean requesting = false;

    /**
     * The ids are kept only as a pair: if either argument is empty, both stay empty, while the
     * listener is always stored.
     */
    public TvmBaiduNativeAd(String appId, String placeId, TvmNativeListener tvmNativeListener){
        nativeListener = tvmNativeListener;
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placeId)){
            this.appId = appId;
            this.placeId = placeId;
        }
    }

    /**
     * Each call builds a new BaiduNative for placeId; appId is only logged here.
     */
    private void requestAd(final Context context){
        LogUtil.d(TAG, "initBaiduNativeAd===baiduAppId:"+appId+"  baiduPlaceId:"+placeId);
        try{
            baiduNative = new BaiduNative(context, placeId, new BaiduNative.BaiduNativeNetworkListener() {
                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    LogUtil.d(TAG, "BAIDU_NA_AD====onNativeLoad:"+list.size());
                    requesting = false;
                    // An empty result leaves the older cache as it is instead of clearing it.
                    if (list != null && list.size() > 0){
                        responseList.clear();
                        responseList.addAll(list);
                    }
                }

                @Override
                public void onNativeFail(NativeErrorCode nativeErrorCode) {
                    LogUtil.d(TAG, "BAIDU_NA_AD====onNativeFail:"+nativeErrorCode.name());
                    requesting = false;
                }
            });
            RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();

            baiduNative.makeRequest(requestParameters);
            // onAdRequest fires as soon as makeRequest returns, before any result is known.
            if (nativeListener != null){
                nativeListener.onAdRequest();
            }
            requesting = true;
            // Without this reset, a callback that never arrives would block every later request; a
            // slow response can also arrive after the flag has been cleared.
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
     * Returns null when no usable cached response exists, and the model is then neither built nor
     * logged.
     */
    public TvmNativeAdModel getADData(Context context){
        LogUtil.d(TAG, "=====getADData===: baiduAppId:"+appId+" | baiduPlaceId:"+placeId);
        TvmNativeAdModel adModel = null;

        NativeResponse response = getAvailableResponse(context);

        if (response != null){
            adModel = new TvmNativeAdModel();

            adModel.setIconUrl(response.getIconUrl());
            adModel.setAdDes(response.getDesc());
            adModel.setAdTitle(response.getTitle());
            adModel.setBrandName(response.getBrandName());
            adModel.setAdLogo(response.getAdLogoUrl());
            adModel.setAdTypeLogo(response.getBaiduLogoUrl());

            adModel.setNativeResponse(response);
            adModel.setPlaceId(placeId);
            adModel.setAppId(appId);
            adModel.setAdtype(1);

            // A multi-image list is preferred; otherwise the single image URL is added to the list
            // the model already holds, so getImgUrlList().get(0) is set in either case.
            if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0){
                adModel.setImgUrlList(response.getMultiPicUrls());
            }else{
                adModel.getImgUrlList().add(response.getImageUrl());
            }
        }

        if (adModel != null){
            LogUtil.d(TAG, "getADData： 标题:"+adModel.getAdTitle()+"  描述:"+adModel.getAdDes()+"  imgurl:"+adModel.getImgUrlList().get(0));
        }

        return  adModel;
    }

    /**
     * Example: a cache of 3 with 1 expired drops to 2, the first is taken, and the 1 left is below
     * 2, so a request is scheduled. With 4 available, 3 remain and no request is made.
     */
    private NativeResponse getAvailableResponse(final Context context){
        LogUtil.d(TAG, "getAvailableAd");
        NativeResponse response = null;

        if (responseList != null){
            Iterator<NativeResponse> iterator = responseList.iterator();
            while (iterator.hasNext()){
                NativeResponse value = iterator.next();
                if(!value.isAdAvailable(context)) {
                    iterator.remove();
                }
            }
        }

        if(responseList != null && responseList.size()>0){
            response = responseList.get(0);
            responseList.remove(0);
        }

        if(responseList == null || responseList.size() < 2) {
            LogUtil.d(TAG, "getAvailableAd:申请广告");
            // requesting is checked when the runnable runs, not when it is posted, so a request
            // that starts within the 100 ms is not duplicated.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!requesting){
                        requestAd(context);
                    }
                }
            }, 100);
        }

        return response;
    }

    /**
     * Acts only when the model holds a NativeResponse and the view is non-null; any other stored
     * object is ignored.
     */
    public static void dealClick(TvmNativeAdModel adModel, View view){
        LogUtil.d(TAG, "dealClick");
        if (adModel != null){
            Object object = adModel.getNativeResponse();
            if (object instanceof NativeResponse) {
                NativeResponse nativeResponse = (NativeResponse)object;
                if (nativeResponse != null && view != null){
                    nativeResponse.handleClick(view);
                }
            }
        }
    }

    /**
     * Follows the same rules as dealClick, but records an impression on the view instead of a
     * click.
     */
    public static void dealImpression(TvmNativeAdModel adModel, View view){
        LogUtil.d(TAG, "dealImpression");
        if (adModel != null){
            Object object = adModel.getNativeResponse();
            if (object instanceof NativeResponse) {
                NativeResponse nativeResponse = (NativeResponse)object;
                if (nativeResponse != null && view != null){
                    nativeResponse.recordImpression(view);
                }
            }
        }
    }

    /**
     * Releases only the current BaiduNative; cached responses stay in responseList.
     */
    public void destroy(){
        if (baiduNative != null){
            baiduNative.destroy();
            baiduNative = null;
        }
    }
}
