package com.evrera.pay.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.evrera.pay.code.UmfContext;
import com.evrera.pay.util.UmfLog;
import com.evrera.pay.view.PayPage;

/**
 * 支付插件入口
 * <p>
 * <b>调用方法</b>
 * <ol>
 * <li>在应用启动时调用 {@link #init(Application)}</li>
 * <li>在需要支付时调用 {@link #pay(Activity, UmfRequest)}</li>
 * <li>在 {@link Activity#onActivityResult(int, int, Intent)} 处理支付结果
 * </ol>
 */
public class UmfPay {

    private static final String TAG = UmfPay.class.getSimpleName();
    /**
     * 支付完成请求码.
     */
    public static final int REQUEST_CODE = 0x19A8;
    /**
     * 返回结果代码名称
     */
    public static final String RESULT_CODE = "code";
    /**
     * 返回结果信息名称
     */
    public static final String RESULT_MSG = "msg";
    /**
     * 支付渠道名称
     */
    public static final String RESULT_CHANNEL_NAME = "channel";
    /**
     * 渠道返回的信息名称
     */
    public static final String RESULT_CHANNEL_DATA = "channel_data";
    /**
     * 支付渠道
     */
    public static final String CHANNEL_UPAY = "upay";
    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WECHAT = "wx";
    public static final String CHANNEL_SAMSUNG = "samsung";

    /**
     * @param application {@link Application}
     */
    public static void init(Application application) {
        UmfContext.init(application);
    }

    /**
     * 显示支付界面，界面逻辑主要由 {@link PayPage} 处理.
     * @param activity {@link Activity}
     * @param request {@link UmfRequest}
     */
    public static void pay(Activity activity, UmfRequest request) {
        // pay() needs init() first. Without it the request is left out, and with an empty or
        // unknown channel PayPage finds no channel: either way the caller gets the parameter error
        // code "0401".
        Intent intent = new Intent(activity, UmfPayActivity.class);
        if (UmfContext.getInstance() == null) {
            UmfLog.e(TAG,"启动支付插件失败 : 未初始化. ");
            UmfLog.e(TAG,"请调用初始化方法 : UmfPay.init()");
        } else {
            intent.putExtra("data", request);
        }

        if (TextUtils.isEmpty(request.channel)) {
            UmfLog.e(TAG,"启动支付插件失败 : channel 为空. ");
        }

        // UmfPayActivity builds the page named by "page". The result reaches the caller's
        // onActivityResult under REQUEST_CODE.
        intent.putExtra("page", PayPage.class.getName());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 设置 Debug 信息
     * @param debug true 是调试状态，带有Debug信息.
     */
    public static void setDebug(boolean debug) {
        // This flag also controls output: while it is false, UmfLog.e() and UmfLog.i() print
        // nothing.
        UmfLog.DEBUG = debug;
    }

}
