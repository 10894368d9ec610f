/*
 * Sends order data for the locally cached user to two server endpoints through StringRequest.
 * bindOrderToCustomer builds a JSON body from the cached user and the order values; its short
 * overload adds a listener that logs the parsed reply and, on HTTP failure, schedules a resend
 * through a WeakHandler with a growing delay. The retry counter lives on the instance and is
 * shared by every bind call made through it. postBaiChuanOrders sends the order text and the
 * user's tvm id as post parameters and leaves the reply to the caller's listener.
 */
package com.miralix.baselibs.commonui.request;

import android.os.Message;
import android.text.TextUtils;

import com.miralix.baselibs.commonui.bean.BindOrderToCustomerBean;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.request.StringRequest;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.yaoweblibrary.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoOrderRequest implements WeakHandler.IHandler {
    private String TAG = "TaobaoOrderRequest";

    /**
     * Goes up by one each time a resend is scheduled and is never set back, so one instance
     * schedules at most three resends over all its bind calls.
     */
    private int retryCount = 0;//重试的次数

    /**
     * Used only to post the delayed resend runnables; handleMessage is never reached by them.
     */
    private WeakHandler mHandler = new WeakHandler(this);

    @Override
    public void handleMessage(Message msg) {


    }

    /**
     * In the listener, status 1 counts as success and any other status logs msg, or a note that it
     * is missing. An empty reply or a null parse result is ignored, and parse exceptions are
     * printed and swallowed.
     */
    public void bindOrderToCustomer(String orderNum, String orderNumUrl, int orderStatus, String callBack) {
        LogUtil.i(TAG, "bindOrderTocustomer :" + orderNum);
        bindOrderToCustomer(orderNum, orderNumUrl, orderStatus, callBack, new StringRequesetListener() {
            @Override
            public void onResponse(String s) {
                try {
                    LogUtil.d(TAG, "bindOrderToCustomer response=" + s);
                    if (!TextUtils.isEmpty(s)) {
                        BindOrderToCustomerBean bean = GsonUtils.fromJson(s, BindOrderToCustomerBean.class);
                        if (bean != null) {
                            if (bean.status == 1) {
                                LogUtil.d(TAG, "bindOrderToCustomer success");

                            } else {
                                String errMsg = bean.msg;
                                if (!TextUtils.isEmpty(errMsg)) {
                                    LogUtil.d(TAG, "bindOrderToCustomer failed,errMsg=" + errMsg);
                                } else {
                                    LogUtil.d(TAG, "bindOrderToCustomer failed,no errMsg");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpError httpError) {
                // The resend goes back through this overload with the same arguments, so another
                // failure schedules the next retry until the limit is reached.
                retryBindOrderToCustomer(orderNum, orderNumUrl, orderStatus, callBack, httpError);

            }
        });

    }

    /**
     * Sends nothing and never calls the listener when there is no cached user, orderNum is empty,
     * or the cached tvm id is empty.
     */
    public void bindOrderToCustomer(String orderNum, String orderNumUrl, int orderStatus, String callBack, StringRequesetListener listener) {
        if (LocalUserModelManager.getInstance().getCachedUserModel() != null && !TextUtils.isEmpty(orderNum)) {
            String tvmId = LocalUserModelManager.getInstance().getCachedUserModel().getTvmid();
            if (!TextUtils.isEmpty(tvmId)) {
                // A null or empty avatar URL or nickname becomes "", so the logo and name keys are
                // always present in the body.
                String logo = TextUtils.isEmpty(LocalUserModelManager.getInstance().getCachedUserModel().getHeadimgurl()) ? "" : LocalUserModelManager.getInstance().getCachedUserModel().getHeadimgurl();
                String name = TextUtils.isEmpty(LocalUserModelManager.getInstance().getCachedUserModel().getNickname()) ? "" : LocalUserModelManager.getInstance().getCachedUserModel().getNickname();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tvmId", tvmId);
                    jsonObject.put("order_id", orderNum);
                    //状态为3时不传递order_status
                    if (orderStatus != 3) {
                        jsonObject.put("order_status", orderStatus);
                    }
                    jsonObject.put("order_id_url", orderNumUrl);
                    jsonObject.put("from", "app");
                    jsonObject.put("logo", logo);
                    jsonObject.put("name", name);
                    jsonObject.put("call_back", callBack);
                    LogUtil.i(TAG, "order_status ：" + orderStatus);
                    LogUtil.i(TAG, "jsonObj ：" + jsonObject.toString());
                    StringRequest request1 = new StringRequest(1, AppConstants.getBindOrderCustomerHost(), listener);
                    // The JSON is sent as a raw string body; a JSONException while building it is
                    // printed and no request goes out.
                    request1.setJsonStr(jsonObject.toString()).execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * A missing cached user throws inside the try, so the error is printed and logged, no request
     * is made and the listener is never called.
     */
    public void postBaiChuanOrders(final String orders, StringRequesetListener requesetListener) {
        try {
            LogUtil.i(TAG, "data :" + orders);
            final String url = AppConstants.getBaichuanInnerHtmlUrl();
            LogUtil.i(TAG, "url :" + url);
            final String tvmId = LocalUserModelManager.getInstance().getCachedUserModel().getTvmid();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tvm_id", tvmId);
            jsonObject.put("content", orders);

            // This JSON string is only logged; the request below carries the same tvm_id and
            // content values as separate parameters, plus xfrom.
            final String innerData = jsonObject.toString();
            LogUtil.i(TAG, "innerData :" + innerData);

            StringRequest request = new StringRequest(1, url, requesetListener);
            request.addPostParameter("tvm_id", tvmId);
            request.addPostParameter("content", orders);
            request.addPostParameter("xfrom", "xhb");
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "postBaiChuanOrders e :" + e.toString());
        }
    }

    /**
     * The delay grows with the counter: retryCount 0 waits 500 ms, 1 waits 1000 ms, 2 waits 1500
     * ms, and at 3 the failure is dropped.
     */
    private void retryBindOrderToCustomer(String orderNum, String orderNumUrl, int orderStatus, String callBack, HttpError httpError) {
        if (retryCount < 3) {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bindOrderToCustomer(orderNum, orderNumUrl, orderStatus, callBack);
                    }
                }, 500 + retryCount * 500);
            }
            // Counted when the resend is scheduled, not when it runs.
            retryCount++;
        }

    }

}
