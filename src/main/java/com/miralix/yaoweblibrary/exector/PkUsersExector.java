/*
 * Reads a string extra stored under the "pkData" key from the hosting activity's launch intent
 * and, when a non-empty value is available, passes it to the inherited callback function. The
 * activity is reached through the web view's soft reference, so a cleared reference or a missing
 * extra leaves nothing to send.
 */
package com.miralix.yaoweblibrary.exector;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

/**
 * @描述: 读取 Activity Intent 中的 PK 数据并回传给页面
 */

public class PkUsersExector extends AbsBaseExector {
    public static final String INTENT_DATA_PK_KEY = "pkData";
    /**
     * Holds the last value read, and execute does not clear it, so a later call whose intent lacks
     * the extra sends the earlier value again.
     */
    private String pkData ;
    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetPkUsersExector", "action=================" + action);
        if (webView!=null){
            try {
                SoftReference<FragmentActivity> fragmentActivitySoftReference = webView.getActivity();
                if (fragmentActivitySoftReference != null && fragmentActivitySoftReference.get() != null){
                    FragmentActivity activity = fragmentActivitySoftReference.get();
                    Intent intent = activity.getIntent();
                    if (intent != null && intent.hasExtra(INTENT_DATA_PK_KEY)) {
                        pkData = intent.getStringExtra(INTENT_DATA_PK_KEY);
                    }
                }
                if (!TextUtils.isEmpty(pkData)){
                    if (function != null){
                        function.onCallBack(pkData);
                    }
                    LogUtil.i("GetPkUsersExector", "pkData :" + pkData.toString() );
                }
            } catch (Exception e) {
                // Any exception from reading the activity or from the callback is printed and
                // swallowed, so the page gets no reply on failure.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callback(String data) {

    }
}
