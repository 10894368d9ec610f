/*
 * Shows a toast in the web view's activity saying the feature is not yet available. Nothing is
 * ever returned to the page. The toast appears only when the web view, its activity and non-empty
 * source data are all present, and any failure is only printed.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.ToastUtils;

import java.lang.ref.SoftReference;

public class GetSmallVideoExector extends AbsBaseExector {

    @Override
    public void execute(String response, YaoWebView.InnerWebView wv) {
        LogUtil.d("GetSmallVideoExector", "action=================" + action);
        if (wv != null)
            try {
                SoftReference<FragmentActivity> activity = wv.getActivity();
                if (activity != null && activity.get() != null) {
                    if (!TextUtils.isEmpty(getSourceData())) {
                        ToastUtils.showToast(activity.get(), "功能暂未开放，敬请期待。。。");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    public void callback(String params) {
    }
}
