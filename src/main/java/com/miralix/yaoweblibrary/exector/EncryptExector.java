/*
 * Encrypts a plaintext string sent from the page and returns it to the page as JSON. execute
 * queues a task on the YaoWebTaskManager pool. The task's exec step AES-encrypts str with the
 * fixed key from AESYaoWebUtils, Base64-encodes the bytes and wraps them as {"value": ...}.
 * onMainSuccess then delivers that string through function. Errors while queueing are only printed
 * and never reach the caller.
 */
package com.miralix.yaoweblibrary.exector;

import android.text.TextUtils;
import android.util.Base64;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskExecutor;
import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskManager;
import com.miralix.yaoweblibrary.utils.AESYaoWebUtils;
import com.miralix.yaoweblibrary.utils.LogUtil;

import org.json.JSONObject;

public class EncryptExector extends AbsBaseExector {
    public String str;//明文字符串

    @Override
    public void execute(final String h5tag, final YaoWebView.InnerWebView get) {
        try {
            YaoWebTaskManager.getInstance().addTaskPool(new YaoWebTaskExecutor<String>() {
                @Override
                public String exec() throws Exception {
                    LogUtil.d("GetEncryptExector", "action=================" + action);
                    String value = null;
                    // A null or empty str skips encryption, so exec returns null and the page
                    // receives an empty string.
                    if (!TextUtils.isEmpty(str)) {
                        byte[] encryPte = AESYaoWebUtils.encrypt(AESYaoWebUtils.FIXED_B3_KEY, str.getBytes("utf-8"));//加密的结果是byte数组

                        if (encryPte != null && encryPte.length > 0) {
                            // NO_WRAP keeps the Base64 text on one line so it fits into JSON
                            // without line breaks. The field str is overwritten here, so after a
                            // successful run it holds the ciphertext.
                            str = Base64.encodeToString(encryPte, Base64.NO_WRAP);//密文字符串
                            if (!TextUtils.isEmpty(str)) {
                                //准备返回到网页的数据
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("value", str);
                                value = jsonObject.toString();
                            }
                        }
                    }
                    return value;
                }

                @Override
                public void onMainSuccess(String str) {
                    String callbackStr = "";
                    if (!TextUtils.isEmpty(str)) {
                        callbackStr = str;
                    }
                    if (function != null) {
                        function.onCallBack(callbackStr);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because the result reaches the page from onMainSuccess.
     */
    @Override
    public void callback(String callbackStr) {
    }
}
