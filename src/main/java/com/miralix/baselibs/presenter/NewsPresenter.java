/*
 * Claims a gift pack for the cached user. getNewsAward sends a GET whose query carries the user's
 * tvmid (as both xxid and tvmid) and token. It then reads the reply's data object and passes its
 * code and msg to showNewsReward on gh().
 */
package com.miralix.baselibs.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.contract.NewsContract;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.request.StringRequest;
import com.miralix.baselibs.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsPresenter extends BasePresenter<NewsContract.INewsView> {
    public void getNewsAward(Context context) {
        String url= AppConstants.getHostAddress()+"/bulletbox/gift_pack_receive";
        // A cached user model must exist, since it is read three times to build the query; the
        // values are appended as they stand.
        url=url+"?xxid="+LocalUserModelManager.getInstance().getCachedUserModel().getTvmid()
                +"&tvmid="+LocalUserModelManager.getInstance().getCachedUserModel().getTvmid()
                +"&token="+LocalUserModelManager.getInstance().getCachedUserModel().getToken();
        // 0 = GET
        StringRequest mStringRequest = new StringRequest(0, url, new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                // An empty body is ignored. A body without a data object, msg or code is logged
                // through LogUtil, and the view is not called.
                if (!TextUtils.isEmpty(response)){
                    try {
                        JSONObject object=new JSONObject(response).getJSONObject("data");
                        String msg=object.getString("msg");
                        int code=object.getInt("code");
                        gh().showNewsReward(code,msg);

                    } catch (JSONException e) {
                        LogUtil.tryCatchLog(e.toString());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpError e) {
            }
        });
        mStringRequest.execute();
    }
}
