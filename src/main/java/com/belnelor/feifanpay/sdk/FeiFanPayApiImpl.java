/*
 * Launches a payment by trying three channels in order (app, wallet, then web) and reports
 * failures back to an activity in this app. pay validates the request, calls init with the stored
 * context and picks the first channel that reports itself available. A channel that throws falls
 * through to the next, and a web failure ends in sendResult with status "300". handleIntent works
 * in the other direction, turning a returned intent's extras into a result for the handler. Every
 * launch uses the one context given to the constructor.
 */
package com.belnelor.feifanpay.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belnelor.feifanpay.util.PayLauncher;
import com.belnelor.feifanpay.entity.FeiFanPayRequest;
import com.belnelor.feifanpay.entity.FeiFanPayResult;

class FeiFanPayApiImpl implements IFeiFanPayApi {
    private static final String TAG = FeiFanPayApiImpl.class.getSimpleName();
    private Context mContext;

    public FeiFanPayApiImpl(Context context) {
        mContext = context;
    }

    /**
     * Any exception from the app launch falls through to the wallet if the wallet reports itself
     * available, otherwise straight to web.
     */
    private void payWithApp(FeiFanPayRequest request) {
        try {
            PayLauncher.startAppPay(mContext, request);
        } catch (Exception e) {
            if (PayLauncher.isWalletPayAvailable(mContext)) {
                payWithWallet(request);
            } else {
                payWithWeb(request);
            }
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IFeiFanEventHandler handler) {
        // Returns true only when a handler is given and the parsed result passes checkArgs; with a
        // null handler the intent is never read.
        FeiFanPayResult response = null;
        boolean isHandle = false;
        if (handler != null) {
            response = new FeiFanPayResult();
            response.fromBundle(intent.getExtras());
            if (response.checkArgs()) {
                handler.onResponse(response);
                isHandle = true;
            }
        }
        return isHandle;
    }

    private void payWithWallet(FeiFanPayRequest request) {
        try {
            PayLauncher.startWalletPay(mContext, request);
        } catch (Exception e) {
            payWithWeb(request);
        }
    }

    private void payWithWeb(FeiFanPayRequest request) {
        try {
            PayLauncher.startWebPay(mContext, request);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            sendResult(request.getCallbackSchemeId(), "300", request.getBillOrderNo(), "未知原因导致调用统一支付失败");
        }
    }

    /**
     * A null request is ignored and no result is sent. A request that fails checkArgs is reported
     * through sendResult and init is never called for it.
     */
    @Override
    public void pay(FeiFanPayRequest request) {
        if (request != null) {
            if (request.checkArgs()) {
                request.init(mContext);
                if (PayLauncher.isAppPayAvailable(mContext)) {
                    payWithApp(request);
                } else if (PayLauncher.isWalletPayAvailable(mContext)) {
                    payWithWallet(request);
                } else {
                    payWithWeb(request);
                }
            } else {
                Log.e(TAG, "请求格式异常");
                sendResult(request.getCallbackSchemeId(), "300", request.getBillOrderNo(), "参数不全");
            }
        }
    }

    /**
     * The callback scheme id is used as a class name inside this app's package, so the result goes
     * to that exact activity.
     */
    private void sendResult(String sdkcallbackScheme, String resultStatus, String billOrderNo, String msg) {
        Intent resultIntent = new Intent();
        ComponentName componentName = new ComponentName(mContext.getPackageName(), sdkcallbackScheme);
        resultIntent.setComponent(componentName);
        resultIntent.putExtra("resultStatus", resultStatus);
        resultIntent.putExtra("billOrderId", billOrderNo);
        resultIntent.putExtra("resultMessage", msg);
        mContext.startActivity(resultIntent);
    }
}
