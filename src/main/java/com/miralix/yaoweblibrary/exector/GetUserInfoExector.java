/*
 * Fetches the user-info JSON from the host app off the main thread and returns it to the page.
 * execute queues a task whose exec creates the host class and asks it for the JSON. onMainSuccess
 * then hands the result to function on the main thread. callback is unused because the reply is
 * sent directly.
 */
package com.miralix.yaoweblibrary.exector;

import android.text.TextUtils;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskExecutor;
import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskManager;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class GetUserInfoExector extends AbsBaseExector {

    @Override
    public void execute(String response, YaoWebView.InnerWebView wv) {
        LogUtil.i("GetUserInfoExector", "action=================" + action);
        try {
            YaoWebTaskManager.getInstance().addTaskPool(new YaoWebTaskExecutor<String>() {
                @Override
                public String exec() throws Exception {
                    String senddata = getSendH5ModelJson(getExectorClazz());
                    LogUtil.i("GetUserInfoExector", "sendH5ModelJson :" + senddata);
                    return senddata;
                }

                @Override
                public void onMainSuccess(String result) {
                    // A null result from the host becomes an empty string, so the page always
                    // receives a string.
                    if (TextUtils.isEmpty(result)) {
                        result = "";
                    }
                    if (function != null) {
                        function.onCallBack(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void callback(String params) {

    }

    
    /**
     * Creates a fresh host instance on every call through its no-argument constructor; a null
     * class or any failure yields an empty string instead of an exception.
     */
    public String getSendH5ModelJson(Class<?> clazz) {
        String senddata = "";
        if (clazz != null) {
            try {
                YaoWebGetOutData impl = (YaoWebGetOutData) clazz.newInstance();
                senddata = impl.getSendH5ModelJson();
                LogUtil.i("GetUserInfoExector", "sendH5ModelJson :" + senddata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return senddata;
    }
}
