/*
 * Loads a product's detail for its banner. getBannerImg posts the SKU id and a platform code as
 * JSON, and a successful model is handed to initBannerView on gh(). Failures, null responses and
 * any status other than 1 end silently, so the view keeps whatever it showed before.
 */
package com.miralix.baselibs.presenter;

import android.content.Context;

import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.contract.CommodityContract;
import com.miralix.baselibs.model.CommodityModel;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.ModelRequest;
import com.miralix.baselibs.oknetwork.request.ModelRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityPresenter extends BasePresenter<CommodityContract.ICommodityView>{
    public void getBannerImg(Context context,String skuId, String platform) {
        String url= AppConstants.getCommodityDetail();

        // 1 = POST
        ModelRequest mModelRequest = new ModelRequest<CommodityModel>(1, url, new ModelRequestListener<CommodityModel>() {
            @Override
            public void onResponse(CommodityModel response) {
                if (response == null||response.getStatus()!=1) {
                    return;
                }
                gh().initBannerView(response);
            }

            @Override
            public void onFailure(HttpError e, int statusCode, String msg, CommodityModel response) {
            }

            @Override
            public void onAsyncResponse(CommodityModel result) {

            }
        });
        // The platform must not be null. One label is rewritten to "jd", and every other label is
        // sent to the server as given.
        String platform_temp=platform;
        if (platform.equals("京东")) {
            platform_temp="jd";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("sku_id",skuId);
            object.put("from",platform_temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request gets its own timeouts of 10000 each, skips the default client and turns
        // retry off, so a slow or failed call is not repeated.
        mModelRequest.setJsonStr(object.toString()).setConnectionTimeOut(10000)
                .setReadDataTimeOut(10000)
                .setWriteDataTimeOut(10000).setUseDefaultClient(false).setRetry(false);
        mModelRequest.execute();
    }

}
