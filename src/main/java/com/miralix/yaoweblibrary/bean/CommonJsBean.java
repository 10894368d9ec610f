/*
 * Generic envelope for a bridge message: an action name, a numeric callback id and a payload typed
 * by T. The callback interfaces nested here are used by code that handles these messages.
 */
package com.miralix.yaoweblibrary.bean;

import com.miralix.yaoweblibrary.YaoWebView;

/**
 * Description: js交互协议，和前端定好的格式
 */
public class CommonJsBean<T> extends BaseBean {

    /**
     * An executor runs an action with its raw data string against the inner web view, answers
     * through callback, and is released by onDestry.
     */
    public interface IWebActionExector{
        void execute(String data , YaoWebView.InnerWebView webView);
        void callback(String data);
        void onDestry();
    }

    protected String action;
    protected int callback;

    protected T data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCallback() {
        return callback;
    }

    public void setCallback(int callback) {
        this.callback = callback;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public interface DownloadProgress{
        void  downloadProgress(int prog,int status);
        void  downloadComplitedIsUseing(int prog,int status);
        void  downloadcompleted();
    }
}
