/*
 * Starts a payment on one of three channels chosen by the request's platform code, and reports
 * failures by starting the caller's callback activity with a status and message. pay records the
 * platform in the shared FusedPayConfig and dispatches "1" to payWithFeifan, "2" to payWithAlipay
 * and "3" to payWithWechat; each channel parses the getMpayInfo JSON in its own layout. Every
 * error path ends in sendResult with RESULT_ERROR_CODE_PAY. handleIntent is the receiving half,
 * turning those extras back into a FusedPayResult. The WeChat path also leaves its app id and
 * callback id in FusedPayConfig for FusedPayEntryActivity.
 */
package com.belnelor.fusedpay.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belnelor.feifanpay.entity.FeiFanPayRequest;
import com.belnelor.feifanpay.sdk.FeiFanPayApiFactory;
import com.belnelor.feifanpay.webview.jsBridge.BridgeWebView;
import com.belnelor.fusedpay.entity.FusedPayRequest;
import com.belnelor.fusedpay.entity.FusedPayResult;
import com.belnelor.fusedpay.utils.FusedPayConfig;
import com.belnelor.fusedpay.utils.LogUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

class PayLauncher implements IFusedPayApi {

    /**
     * Used to start activities and to build the web view and SDK objects; AlipayUrlHandler reaches
     * it directly to launch the payment app.
     */
    Context context;

    public PayLauncher(Context context) {
        this.context = context;
    }

    private void payWithAlipay(FusedPayRequest request) {
        //解析mpayInfo
        try {
            JSONObject payInfo = new JSONObject(request.getMpayInfo());
            if (payInfo != null) {
                // optString gives a default instead of throwing, so a missing actionType falls to
                // the unsupported branch rather than the JSONException handler.
                String actionType = payInfo.optString("actionType");
                //actionType 2 payUrl
                if ("2".equals(actionType)) {
                    // Only actionType "2" is handled; for example, mpayInfo
                    // {"actionType":"2","payUrl":<page>} must pass both the empty check and the
                    // installed check before the page is loaded.
                    String payUrl = payInfo.optString("payUrl");
                    if (TextUtils.isEmpty(payUrl)) {
                        LogUtil.e("alipay parameter is empty, can not launch alipay client");
                        sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_PARSE_PARAMETER);
                    } else if (!isAlipayInstalled(context)) {
                        LogUtil.e("alipay client is not installed");
                        sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_ALIPAY_NOT_INSTALL);
                    } else {
                        LogUtil.i("alipay url: " + payUrl);
                        launchAlipayUrl(request, payUrl);
                    }
                } else {
                    LogUtil.e("this pay type not support: " + actionType);
                    sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_PAY_TYPE_NOT_SUPPORT);
                }
            }

        } catch (JSONException e) {
            LogUtil.e("launch aliPay parse parameter error", e);
            sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_PARSE_PARAMETER);
        } catch (Exception e) {
            LogUtil.e("launch aliPay error", e);
            sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_UNKNOWN);
        }
    }

    private void launchAlipayUrl(FusedPayRequest request, String payUrl) {
        BridgeWebView webView = new BridgeWebView(context, null);
        webView.addSheme("intent://platformapi");
        webView.addHybridUrlHandler(new AlipayUrlHandler(this, request));
        webView.loadUrl(payUrl);
    }

    /**
     * callbackShcemeId must be a fully qualified activity class in this app's package, because it
     * becomes an explicit ComponentName. The extras use the same keys that
     * FusedPayResult.fromBundle reads, so handleIntent can rebuild the result.
     */
    final void sendResult(String callbackShcemeId, String errorCode, String errorMessage) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), callbackShcemeId));
        intent.putExtra(FusedPayResult.RESULT_STATUS, errorCode);
        intent.putExtra(FusedPayResult.RESULT_MESSAGE, errorMessage);
        context.startActivity(intent);
    }

    /**
     * True when any activity on the device resolves a VIEW intent for the alipays scheme; no
     * payment is attempted here.
     */
    private boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    private void payWithWechat(FusedPayRequest request) {
        //解析mpayInfo
        String payInfo = request.getMpayInfo();
        //通过反射判断微信sdk类是否存在
        try {
            // The check runs before PayReq is first used, so a build without the WeChat SDK
            // reports ERROR_WECHAT_SDK_LACK instead of failing at the constructor below.
            Class.forName("com.tencent.mm.opensdk.modelpay.PayReq");
        } catch (ClassNotFoundException e) {
            LogUtil.e("wechat sdk is lack", e);
            sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_WECHAT_SDK_LACK);
            return;
        }
        final PayReq req = new PayReq();
        try {
            JSONObject payJson = new JSONObject(payInfo);
            // getJSONObject throws on a missing payInfo key, so that case goes to the
            // JSONException handler rather than skipping the branch.
            if (payJson != null && payJson.getJSONObject("payInfo") != null) {
                JSONObject payInfoJson = payJson.getJSONObject("payInfo");

                // Every field is read with getString, so any absent key, for example a request
                // without "sign", aborts the whole launch with ERROR_PARSE_PARAMETER before
                // anything is sent.
                req.appId = payInfoJson.getString("appid");
                req.partnerId = payInfoJson.getString("partnerid");
                req.prepayId = payInfoJson.getString("prepayid");
                req.nonceStr = payInfoJson.getString("noncestr");
                req.timeStamp = payInfoJson.getString("timestamp");
                req.sign = payInfoJson.getString("sign");
                req.packageValue = payInfoJson.getString("package");

                IWXAPI api = WXAPIFactory.createWXAPI(context, payInfoJson.getString("appid"));

                LogUtil.i("register appId:" + payInfoJson.getString("appid"));

                // Registration, and the app id and callback id stored just after it, all happen
                // before sendReq. FusedPayEntryActivity later rebuilds its IWXAPI from the stored
                // app id and forwards the response to the stored callback activity.
                api.registerApp(payInfoJson.getString("appid"));

                //记录appId
                FusedPayConfig.getInstance().setAppId(req.appId);

                LogUtil.i("pay callback id:" + request.getCallbackSchemeId());

                //记录回调id
                FusedPayConfig.getInstance().setCallbackSchemeId(request.getCallbackSchemeId());

                // The client must be installed and report an API level of at least
                // Build.PAY_SUPPORTED_SDK_INT. Otherwise the stored config stays set, but a
                // not-installed error is sent.
                if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
                    api.sendReq(req);
                } else {
                    LogUtil.e("wechat client is not installed or not support payment");
                    sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_WECHAT_NOT_INSTALL);
                }
            }
        } catch (JSONException e) {
            LogUtil.e("launch wechatpay parse parameter error", e);
            sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_PARSE_PARAMETER);
        } catch (Exception e) {
            LogUtil.e("launch wechatpay error", e);
            sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_UNKNOWN);
        }
    }

    private void payWithFeifan(FusedPayRequest request) {

        FeiFanPayRequest ffRequest = new FeiFanPayRequest();
        //解析mpayInfo
        try {
            JSONObject payInfo = new JSONObject(request.getMpayInfo());
            if (payInfo != null) {
                // authRef, merchantCode and appId are required, because getString throws and leads
                // to ERROR_PARSE_PARAMETER; outTradeNo is optional through optString. The merchant
                // and callback ids come from the outer request, not from mpayInfo.
                ffRequest.setBillOrderNo(payInfo.getString("authRef"));
                ffRequest.setMerchantCode(payInfo.getString("merchantCode"));
                ffRequest.setAppID(payInfo.getString("appId"));
                ffRequest.setOutTradeNo(payInfo.optString("outTradeNo"));
                ffRequest.setMerchantId(request.getMerchantId());
                ffRequest.setCallbackSchemeId(request.getCallbackSchemeId());
                FeiFanPayApiFactory.createFeiFanPayApi(context).pay(ffRequest);
            }
        } catch (JSONException e) {
            LogUtil.e("launch ffanPay parse parameter error", e);
            sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_PARSE_PARAMETER);
        } catch (Exception e) {
            LogUtil.e("launch ffanPay error", e);
            sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_UNKNOWN);
        }
    }

    /**
     * Returns true only when a handler is given, since checkArgs always passes; extras missing
     * from the intent leave the result's fields null.
     */
    @Override
    public boolean handleIntent(Intent intent, IFusedPayEventHandler handler) {
        if (handler != null) {
            FusedPayResult result = new FusedPayResult();
            result.fromBundle(intent.getExtras());
            if (result.checkArgs()) {
                handler.onResponse(result);
                return true;
            }
        }

        return false;
    }

    @Override
    public void pay(FusedPayRequest request) {
        // A null request is ignored with no callback, since there is no callback id to report to;
        // a request failing checkArgs reports ERROR_PARSE_PARAMETER.
        if (request != null) {
            if (request.checkArgs()) {
                // clear runs before setPlatform, so the platform recorded for this request is not
                // wiped.
                FusedPayConfig.getInstance().clear();
                //设置支付方式
                FusedPayConfig.getInstance().setPlatform(request.getPlatform());
                //飞凡
                if ("1".equals(request.getPlatform())) {
                    LogUtil.i("start launch feifan pay");
                    payWithFeifan(request);
                    //微信
                } else if ("3".equals(request.getPlatform())) {
                    LogUtil.i("start launch wechat pay");
                    payWithWechat(request);
                    //支付宝
                } else if ("2".equals(request.getPlatform())) {
                    LogUtil.i("start launch alipay pay");
                    payWithAlipay(request);
                } else {
                    LogUtil.e("pay platform does not exist: " + request.getPlatform());
                    sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_PAY_TYPE_NOT_SUPPORT);
                }
            } else {
                LogUtil.e("request parameter is not correct");
                sendResult(request.getCallbackSchemeId(), FusedPayResult.RESULT_ERROR_CODE_PAY, FusedPayResult.ERROR_PARSE_PARAMETER);
            }
        }
    }
}
