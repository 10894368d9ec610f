/*
 * Reads the JSON from getSourceData, takes its "data" entry as text and hands it with action to
 * the web view's verifySuccessed, passing false as the third argument. An empty source, a missing
 * "data" key or a null web view ends the call with no effect. Parse errors are printed and logged,
 * and callback is empty.
 */
package com.miralix.yaoweblibrary.exector;

import android.text.TextUtils;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import org.json.JSONObject;

public class VerifySuccessedExector extends AbsBaseExector {

    @Override
    public void execute(String callbackData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetVerifySuccessedExector", "action=================" + action);
        try {
            String sourceData = getSourceData();
            if (!TextUtils.isEmpty(sourceData)) {
                JSONObject object = new JSONObject(sourceData);
                if (object.has("data")) {
                    // For example, the source {"data":"abc"} gives verifyInfo "abc".
                    String verifyInfo = object.getString("data");
                    LogUtil.d("GetVerifySuccessedExector", "VerifyInfo:" + verifyInfo);
                    if (webView != null) {
                        webView.verifySuccessed(action, verifyInfo, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("GetVerifySuccessedExector", "e？：" + e.toString());
        }
    }

    @Override
    public void callback(String data) {

    }
}
