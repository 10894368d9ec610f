/*
 * Opens the url outside the app by starting an ACTION_VIEW intent from the web view's activity,
 * which lets the system choose a handler. It then replies to the page with status 0 if the page
 * asked for a callback.
 */
package com.miralix.yaoweblibrary.exector;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class OpenWithSafariExector extends AbsBaseExector {


    public String url;

    @Override
    public void execute(String response, YaoWebView.InnerWebView wv) {
        LogUtil.d("GetWithSafariExector", "action=================" + action);
        try {
            if (wv != null){
                SoftReference<FragmentActivity> activity = wv.getActivity();
                // An empty url or a missing activity skips the launch, but the status reply below
                // still runs.
                if (activity != null && activity.get() != null && !TextUtils.isEmpty(url)) {
                    Intent intent= new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    // Throws if no installed app can handle the url; the empty catch then also
                    // skips the status reply.
                    activity.get().startActivity(intent);
                }
            }
            if (isCallback == 1) {
                JSONObject json = new JSONObject();
                json.put("status", 0);
                if (function != null) {
                    function.onCallBack(json.toString());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void callback(String params) {
    }

}
