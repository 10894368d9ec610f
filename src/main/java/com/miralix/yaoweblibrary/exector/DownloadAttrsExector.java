/*
 * Passes the raw request data and the host activity to DownloaderAttrsUtils.dealDownloadAttrsData,
 * along with a CallBackFunction that forwards its result to the page. Both that inner function and
 * callback reply only when isCallback is 1 and a reply function is set.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.DownloaderAttrsUtils;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class DownloadAttrsExector extends AbsBaseExector {

    @Override
    public void execute(String content, YaoWebView.InnerWebView webView) {
        LogUtil.i("GetDownloadAttrsExector", "action=================" + action);
        if (webView != null) {
            SoftReference<FragmentActivity> ref = webView.getActivity();
            if (ref != null && ref.get() != null) {
                try {
                    String data = getSourceData();
                    // Null or empty data skips the call, so such a request never gets a reply.
                    if (!TextUtils.isEmpty(data)) {
                        // The inner function reads isCallback and function when it runs, not when
                        // it is created, so a result that arrives after onDestry has cleared
                        // function is dropped.
                        DownloaderAttrsUtils.dealDownloadAttrsData(ref.get(), data, new CallBackFunction() {

                            @Override
                            public void onCallBack(String data) {
                                if (isCallback == 1 && function != null) {
                                    function.onCallBack(data);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Errors are printed and logged, and no reply is sent.
                    ThrowableExtension.printStackTrace(e);
                    LogUtil.i("GetDownloadAttrsExector", "e :" + e.toString());
                }
            }
        }
    }


    @Override
    public void callback(String callbackData) {
        // Uses the same rule as the inner function, so direct callers get the same reply behavior.
        if (isCallback == 1 && function != null) {
            function.onCallBack(callbackData);
        }

    }

}
