/*
 * Runs FusedPayApiFactory.createPayApi(...).pay for each platform code from a plain host activity.
 * pay returns what received yields for the intent the host started. received checks that the
 * intent targets ResultActivity and builds that activity, whose onCreate hands the intent to
 * handleIntent. handleIntent reports through onResponse into the result field. The platform "1"
 * case instead goes through WebViewActivity and a payResult message on the page's _jsBridge
 * interface; the last test drives AlipayUrlHandler directly. tearDown clears the FusedPayConfig
 * singleton, which pay fills; the WeChat test reads its appId back.
 */
package com.belnelor.fusedpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.belnelor.feifanpay.webview.jsBridge.BridgeWebView;
import com.belnelor.feifanpay.webview.jsBridge.WebViewActivity;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.JsCallJava;
import com.belnelor.fusedpay.entity.FusedPayRequest;
import com.belnelor.fusedpay.entity.FusedPayResult;
import com.belnelor.fusedpay.utils.FusedPayConfig;
import com.miralix.xiaomailife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: fused pay for each platform, ending in the result the callbackSchemeId activity hands to
 * handleIntent. Neither Alipay, WeChat nor a FeiFan app is installed on this host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FusedPayTest {

    /** The app's callbackSchemeId activity: gives its intent to handleIntent. */
    public static class ResultActivity extends Activity implements IFusedPayEventHandler {
        /**
         * Set only by onResponse; it stays null if handleIntent never calls back, and the callers'
         * assertions would then fail with a NullPointerException.
         */
        FusedPayResult result;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs inside onCreate, so the result field is already filled when setup() returns in
            // received.
            FusedPayApiFactory.createPayApi(this).handleIntent(getIntent(), this);
        }

        @Override
        public void onResponse(FusedPayResult result) {
            this.result = result;
        }
    }

    /**
     * A new host is built for each test instance; pay starts its next activity from it, and
     * shadowOf(host) records that intent.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        FusedPayConfig.getInstance().clear();
    }

    /**
     * Merchant and business ids are fixed and only platform and mpayInfo vary. The callback id
     * always names ResultActivity, so every outcome comes back through received.
     */
    private FusedPayResult pay(String platform, String mpayInfo) {
        FusedPayRequest request = new FusedPayRequest();
        request.setPlatform(platform);
        request.setMpayInfo(mpayInfo);
        request.setMerchantId("M-1");
        request.setIdBiz("biz-1");
        request.setCallbackSchemeId(ResultActivity.class.getName());
        FusedPayApiFactory.createPayApi(host).pay(request);
        // pay must start an activity from the host before returning; if it starts none,
        // getNextStartedActivity gives null and received fails on getComponent.
        return received(shadowOf(host).getNextStartedActivity());
    }

    private static FusedPayResult received(Intent intent) {
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs onCreate, so the field read here holds whatever handleIntent delivered.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get().result;
    }

    @Test
    public void feiFanPaysInTheWebCashierWhoseAnswerReachesTheCallback() {
        FusedPayRequest request = new FusedPayRequest();
        request.setPlatform("1");
        // The authRef here and the billOrderNo the page sends back below are both B-1.
        request.setMpayInfo("{\"authRef\":\"B-1\",\"merchantCode\":\"MC\",\"appId\":\"APP\",\"outTradeNo\":\"O-1\"}");
        request.setCallbackSchemeId(ResultActivity.class.getName());
        FusedPayApiFactory.createPayApi(host).pay(request);

        Intent cashier = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier URL comes from the feifan_cashier_url string resource, not from the request.
        assertEquals(host.getString(R.string.feifan_cashier_url), cashier.getStringExtra(WebViewActivity.EXTRA_URL));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, cashier).setup().get();
        // Assumes the BridgeWebView is the first child of the content frame, and a layout change
        // would break this cast. The JSON sent next imitates the page calling the native bridge
        // with functionName payResult; its resultCode and resultMessage must reappear unchanged in
        // FusedPayResult.
        BridgeWebView webView = (BridgeWebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((JsCallJava) shadowOf(webView).getJavascriptInterface("_jsBridge")).sendMessage(
                "{\"functionName\":\"payResult\",\"params\":{\"billOrderNo\":\"B-1\",\"resultCode\":\"0000\",\"resultMessage\":\"paid\"}}");

        // The callback intent is started from the cashier page, not from the host.
        FusedPayResult result = received(shadowOf(page).getNextStartedActivity());
        assertEquals("0000", result.getResultStatus());
        assertEquals("paid", result.getResultMessage());
    }

    @Test
    public void alipayWithoutAlipayEndsInThePayError() {
        FusedPayResult result = pay("2", "{\"actionType\":\"2\",\"payUrl\":\"https://pay.example/h5\"}");

        // Only the status is checked here, not the message.
        assertEquals(FusedPayResult.RESULT_ERROR_CODE_PAY, result.getResultStatus());
    }

    @Test
    public void wechatWithoutWeChatEndsNotInstalled() {
        FusedPayResult result = pay("3", "{\"payInfo\":{\"appid\":\"wx-app\",\"partnerid\":\"p\",\"prepayid\":\"pp\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\",\"package\":\"Sign=WXPay\"}}");

        assertEquals(FusedPayResult.RESULT_ERROR_CODE_PAY, result.getResultStatus());
        assertEquals(FusedPayResult.ERROR_WECHAT_NOT_INSTALL, result.getResultMessage());
        // pay leaves the appid from payInfo in FusedPayConfig even though the payment failed;
        // tearDown clears it afterwards.
        assertEquals("wx-app", FusedPayConfig.getInstance().getAppId());
    }

    @Test
    public void unknownPlatformEndsNotSupported() {
        // Platform 9 is answered through the callback with ERROR_PAY_TYPE_NOT_SUPPORT rather than
        // by throwing from pay.
        FusedPayResult result = pay("9", "{}");

        assertEquals(FusedPayResult.RESULT_ERROR_CODE_PAY, result.getResultStatus());
        assertEquals(FusedPayResult.ERROR_PAY_TYPE_NOT_SUPPORT, result.getResultMessage());
    }

    @Test
    public void alipayPageStartingTheAppLaunchesAlipay() {
        FusedPayRequest request = new FusedPayRequest();
        request.setCallbackSchemeId(ResultActivity.class.getName());
        // No pay call is made here. The handler is attached to a bare BridgeWebView with a
        // PayLauncher on the host, and the request only supplies the callback id.
        BridgeWebView webView = new BridgeWebView(host, null);
        webView.addHybridUrlHandler(new AlipayUrlHandler(new PayLauncher(host), request));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "intent://platformapi/startapp?saId=10000007#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end");

        Intent alipay = shadowOf(host).getNextStartedActivity();
        assertEquals(Uri.parse("alipays://platformapi/startapp?saId=10000007"), alipay.getData());
        assertEquals("com.eg.android.AlipayGphone", alipay.getPackage());
        assertNull(alipay.getComponent());
    }
}
