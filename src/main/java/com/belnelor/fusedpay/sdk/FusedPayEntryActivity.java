/*
 * Receives WeChat SDK callbacks after a payment, forwards the outcome to the caller's callback
 * activity and then closes itself. It relies on state that PayLauncher.payWithWechat left in the
 * FusedPayConfig singleton: the app id used to build the IWXAPI and the callback activity class
 * name. When the configuration is not a WeChat payment, or handling the intent throws, it finishes
 * without forwarding anything.
 */
package com.belnelor.fusedpay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnelor.fusedpay.entity.FusedPayResult;
import com.belnelor.fusedpay.utils.FusedPayConfig;
import com.belnelor.fusedpay.utils.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class FusedPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("FusedPayEntryActivity onCreate");
        if (FusedPayConfig.getInstance().isWechatPay()) {
            try {
                // Uses the app id that payWithWechat stored before sending the request.
                wxApi = WXAPIFactory.createWXAPI(this, FusedPayConfig.getInstance().getAppId());
                wxApi.handleIntent(getIntent(), this);
            } catch (Exception e) {
                LogUtil.e("handle wechat intent error", e);
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("FusedPayEntryActivity onNewIntent");
        if (FusedPayConfig.getInstance().isWechatPay()) {
            try {
                // setIntent keeps getIntent in step with the newest delivery; wxApi here is the
                // instance created in onCreate.
                setIntent(intent);
                wxApi.handleIntent(intent, this);
            } catch (Exception e) {
                LogUtil.e("handle wechat intent error", e);
                finish();
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.i("FusedPay for wechat resp code:" + baseResp.errCode + " errMsg:" + baseResp.errStr);

        try {
            Intent intent = new Intent();
            // With no stored callback id the response is only logged; finish in the finally block
            // still runs.
            if (!TextUtils.isEmpty(FusedPayConfig.getInstance().getCallbackSchemeId())) {
                LogUtil.i("start wechat callback:" + FusedPayConfig.getInstance().getCallbackSchemeId());
                // The callback id is used as an activity class name in this app's package. The
                // status is the SDK errCode as a decimal string, for example 0 becomes "0", and
                // errStr is the message.
                intent.setClassName(FusedPayEntryActivity.this, FusedPayConfig.getInstance().getCallbackSchemeId());
                Bundle bundle = new Bundle();
                bundle.putString(FusedPayResult.RESULT_STATUS, String.valueOf(baseResp.errCode));
                bundle.putString(FusedPayResult.RESULT_MESSAGE, baseResp.errStr);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.e("handle wechat result error", e);
        } finally {
            finish();
        }
    }
}
