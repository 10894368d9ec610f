/*
 * Saves the video at the url field to the album using the application context of the hosting
 * activity. The result reported by the utility is forwarded to the page through the inherited
 * callback function, and callback passes any data straight to the same function.
 */
package com.miralix.yaoweblibrary.exector;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.SaveVideoToAblumUtils;

public class SaveVideoToAlbumExector extends AbsBaseExector {
    public String url;
    public String name;

    @Override
    public void setFunction(CallBackFunction function) {
        this.function = function;
    }

    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetSaveVideoToAlbumExector", "action=================" + action);
        if (webView!=null){
            try {
                // Only the soft reference is checked here. If the referenced activity has been
                // collected, get() yields null and the call ends in the catch below with a log
                // entry.
                if (webView.getActivity() != null){
                    SaveVideoToAblumUtils.dealVideoToAblumData(webView.getActivity().get().getApplicationContext(), url, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            if (function!=null){
                                function.onCallBack(data);
                            }
                        }
                    });
                }
            } catch (Exception e){
                e.printStackTrace();
                LogUtil.i("GetSaveVideoToAlbumExector", " saveVideoToAblum e:" + e.toString() );
            }
        }
    }

    @Override
    public void callback(String data) {
        if (function!=null){
            function.onCallBack(data);
        }
    }
}
