/*
 * Builds HTTP calls with StringRequest and starts each one with execute(), leaving the result to
 * the caller's StringRequesetListener. Most methods read the cached user model from
 * LocalUserModelManager to get a tvmid, and sometimes a token, then send them as the xxid and
 * token query values. The first StringRequest argument is 1 where a body or post parameters are
 * set, and 0 where only get parameters are added. The class keeps no state between calls, so the
 * methods can be called in any order.
 */
package com.miralix.baselibs.commonui.biz;

import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.request.StringRequest;
import com.miralix.baselibs.utils.JsonFormatter;
import com.miralix.baselibs.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HtmlBizImpl {

    private String TAG = "HtmlBizImpl";

    /**
     * 分享-------------------s上传图片
     */
    public void uploadImages(String imageUrl, ArrayList<String> images, StringRequesetListener listener) {
        // Attaches the given local image list as files to a type-1 request aimed at the
        // caller-supplied URL, then starts it straight away.
        new StringRequest(1, imageUrl, listener).addFiles(images).execute();
    }

    /**
     * 设置新闻收藏和不喜欢状态
     */
    public void setNewsCollect(String jsonStr, String action, StringRequesetListener listener) {
        // A user model must already be cached before this method is called, because it is read
        // here without a null check.
        String tvmid = LocalUserModelManager.getInstance().getCachedUserModel().getTvmid();
        String token = LocalUserModelManager.getInstance().getCachedUserModel().getToken();
        // The values are joined as given: tvmid "u1", token "t9" and action "add" give
        // host?xxid=u1&token=t9&action=add, so each must already be fit for a query string.
        String url = AppConstants.getYaoNewsCollectHost() + "?xxid=" + tvmid + "&token=" + token + "&action=" + action;

        StringRequest stringRequest = new StringRequest(1, url, listener);
        // The caller's JSON string becomes the request body unchanged.
        stringRequest.setJsonStr(jsonStr);
        // Logging happens before execute, so the logged parameters are those in place when the
        // request starts.
        LogUtil.i(TAG, "onRequest-map:" + JsonFormatter.jsonFormateObject(stringRequest.getPostParameter()));
        stringRequest.execute();
    }

    /**
     * 上报阅读数据
     */
    public void setNewsExtRead(String jsonStr, StringRequesetListener stringRequesetListener) {
        // As in setNewsCollect, a user model must be cached before this is called.
        String tvmid = LocalUserModelManager.getInstance().getCachedUserModel().getTvmid();
        String token = LocalUserModelManager.getInstance().getCachedUserModel().getToken();
        String url = AppConstants.getYaoNewsExtReadHost() + "?xxid=" + tvmid + "&token=" + token;

        StringRequest stringRequest = new StringRequest(1, url, stringRequesetListener);
        stringRequest.setJsonStr(jsonStr);
        LogUtil.i(TAG, "onRequest-map:" + JsonFormatter.jsonFormateObject(stringRequest.getPostParameter()));
        stringRequest.execute();
    }

    /**
     * 取消收藏
     */
    public void cancelNewsCollect(List collectList, StringRequesetListener stringRequesetListener) {
        try {
            // A null or empty list sends nothing, and the listener is never called.
            if (collectList != null && collectList.size() > 0) {
                JSONObject postData = new JSONObject();
                JSONArray collectArray = new JSONArray();
                for (int i = 0; i < collectList.size(); i++) {
                    // Each element is put in order, so ["a","b"] gives the body {"tvmid":...,
                    // "id":["a","b"]}.
                    collectArray.put(collectList.get(i));
                }
                // With no cached user, nothing is sent and the listener is not notified.
                if (LocalUserModelManager.getInstance().getCachedUserModel() != null) {
                    String tvmid = LocalUserModelManager.getInstance().getCachedUserModel().getTvmid();
                    String token = LocalUserModelManager.getInstance().getCachedUserModel().getToken();
                    String url = AppConstants.getYaoNewsCancleCollectHost() + "?xxid=" + tvmid + "&token=" + token;

                    StringRequest stringRequest = new StringRequest(1, url, stringRequesetListener);
                    postData.put("tvmid", tvmid);
                    postData.put("id", collectArray);

                    stringRequest.setJsonStr(postData.toString());
                    stringRequest.execute();
                }
            }

        } catch (Exception e) {
            // Any JSON or request-building exception is printed and swallowed, and the listener
            // hears nothing.
            e.printStackTrace();
        }

    }

    /**
     * Does nothing without a cached user. callBackName is sent as the aid parameter, and the tvmid
     * goes out both as the xxid query value and as the apptvmid header.
     */
    public void requestScheduleData(String callBackName, StringRequesetListener stringRequesetListener, String sign) {
        if (LocalUserModelManager.getInstance().getCachedUserModel() != null) {
            String scheduleDataHost = AppConstants.getScheduleDataHost();
            String tvmid = LocalUserModelManager.getInstance().getCachedUserModel().getTvmid();
            StringRequest stringRequest = new StringRequest(0, scheduleDataHost, stringRequesetListener);
            stringRequest.addGetParameter("xxid", tvmid);
            stringRequest.addGetParameter("aid", callBackName);
            stringRequest.addHeader("apptvmid", tvmid);
            stringRequest.execute();
        }

    }

    /**
     * A user model must be cached before this is called. The values are posted under different
     * names: aid as sign, scheduleItice as time (for example 30 becomes "30"), token1 as token and
     * state as stat.
     */
    public void requestScheduleAward(String aid, int scheduleItice, String token1, String state, StringRequesetListener requesetListener) {
        String url = AppConstants.getScheduleAwardHost() + "?xxid=" + LocalUserModelManager.getInstance().getCachedUserModel().getTvmid();
        StringRequest stringRequest = new StringRequest(1, url, requesetListener);
        stringRequest.addPostParameter("sign", aid);
        stringRequest.addPostParameter("time", scheduleItice + "");
        stringRequest.addPostParameter("token", token1);
        stringRequest.addPostParameter("stat", state);
        stringRequest.execute();

    }

    public void getShareshorturl(String longUrl, StringRequesetListener stringRequesetListener) {
        // Needs no user. The long URL goes out as the single get parameter url.
        new StringRequest(0, AppConstants.getShareShortHost(), stringRequesetListener).addGetParameter("url", longUrl).execute();
    }

    /**
     * Returns without sending anything when no user is cached. It sends d=user_behavior as a fixed
     * value, along with t=weChat and v=mediaId.
     */
    public void setNewsUpdataServer(String weChat, String mediaId, StringRequesetListener stringRequesetListener) {
        UserModel userModel = LocalUserModelManager.getInstance().getCachedUserModel();
        if (userModel != null) {
            String tvmid = userModel.getTvmid();
            String url = AppConstants.getYaoStatEntryHost();
            StringRequest stringRequest = new StringRequest(0, url, stringRequesetListener);
            stringRequest.addGetParameter("xxid", tvmid);
            stringRequest.addGetParameter("d", "user_behavior");
            stringRequest.addGetParameter("t", weChat);
            stringRequest.addGetParameter("v", mediaId);
            stringRequest.execute();
        }
    }

    public void requestNewsBubbleInfo(StringRequesetListener stringRequesetListener) {
        // A bare type-0 request with no parameters, sent whether or not a user is cached.
        String newBubbleHost = AppConstants.getNewsTabFloatHost();
        new StringRequest(0, newBubbleHost, stringRequesetListener).execute();
    }
}
