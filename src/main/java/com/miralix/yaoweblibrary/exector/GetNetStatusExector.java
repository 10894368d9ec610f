/*
 * Reports the connection type from WebUtil.getConnectionType to the page as {"status": n}, using
 * the web view's activity. The reply is sent during execute, and callback is empty.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.WebUtil;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 功能：获取网络连接状态
 */

public class GetNetStatusExector extends AbsBaseExector {

    @Override
    public void execute(String h5tag, YaoWebView.InnerWebView get) {
        if(get != null){
            try {
                SoftReference<FragmentActivity> weakActivity = get.getActivity();
                // A finishing activity gets no reply.
                if(weakActivity == null || weakActivity.get().isFinishing()){
                    return;
                }
                int netStatus = WebUtil.getConnectionType(weakActivity.get());
                // The JSON is built only when there is a function to receive it.
                if(function != null){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", netStatus);
                    LogUtil.i("GetNetStatus", "jsonObject.toString() ："+jsonObject.toString());
                    function.onCallBack(jsonObject.toString());
                }

            } catch (Exception e){

            }

        }
    }

    @Override
    public void callback(String callbackStr) {

    }


}
