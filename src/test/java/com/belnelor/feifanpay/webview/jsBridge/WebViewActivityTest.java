package com.belnelor.feifanpay.webview.jsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.belnelor.feifanpay.entity.FeiFanPayRequest;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.JsCallJava;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Job: the FeiFan web cashier and the functions its page calls through the bridge
 * (window._jsBridge.sendMessage, answered with _belnelor._callback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    private static final String CALLBACK = "javascript:_belnelor._callback('";

    private WebViewActivity page;

    @Before
    public void setUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeiFanPayRequest order = new FeiFanPayRequest();
        order.setBillOrderNo("B-1");
        order.setMerchantCode("MC");
        order.setCallbackSchemeId("com.example.ResultActivity");
        order.init(host);
        Bundle extras = new Bundle();
        extras.putParcelable("key_pay_request", order);
        WebViewActivity.startWithUrl(host, "https://cashier.example/pay", extras);
        page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private void send(String message) {
        ((JsCallJava) shadowOf(page.mWebView).getJavascriptInterface("_jsBridge")).sendMessage(message);
    }

    /** Waits for the page's _belnelor._callback and returns its message. */
    private JSONObject answer() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(page.mWebView).getLastLoadedUrl().startsWith(CALLBACK)) {
            assertTrue("no callback", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String url = shadowOf(page.mWebView).getLastLoadedUrl();
        return new JSONObject(url.substring(CALLBACK.length(), url.length() - 3).replace("\\'", "'").replace("\\\\", "\\"));
    }

    @Test
    public void getPaymentOrderAnswersTheOrderOnTheSuccessCallback() throws Exception {
        assertEquals("https://cashier.example/pay", shadowOf(page.mWebView).getLastLoadedUrl());

        send("{\"functionName\":\"getPaymentOrder\",\"params\":{\"successCallbackId\":\"ok-1\",\"errorCallbackId\":\"err-1\"}}");

        JSONObject answer = answer();
        assertEquals("ok-1", answer.getString("callbackId"));
        assertEquals("B-1", answer.getJSONObject("result").getString("billOrderNo"));
        assertEquals("MC", answer.getJSONObject("result").getString("merchantCode"));
    }

    @Test
    public void getDeviceInfoWithoutParamsAnswersTheDeviceFacts() throws Exception {
        send("{\"functionName\":\"getDeviceInfo\"}");

        JSONObject result = answer().getJSONObject("result");
        assertEquals("Android", result.getString("osName"));
        assertTrue(result.has("deviceId") && result.has("longtitude") && result.has("isRoot"));
    }

    @Test
    public void pageOfAnotherOriginGetsNoDeviceInfo() throws Exception {
        // a link or redirect has taken the view off the cashier
        shadowOf(page.mWebView).getWebViewClient().onPageStarted(page.mWebView, "https://other.example/", null);
        send("{\"functionName\":\"getDeviceInfo\",\"params\":{\"successCallbackId\":\"ok-1\"}}");

        // the bridge's functions run one after another: once this has run, any answer is posted
        CountDownLatch ran = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(ran::countDown);
        assertTrue(ran.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://cashier.example/pay", shadowOf(page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void unknownFunctionAnswersError2000OnTheErrorCallback() throws Exception {
        send("{\"functionName\":\"scanCard\",\"params\":{\"successCallbackId\":\"ok-1\",\"errorCallbackId\":\"err-1\"}}");

        JSONObject answer = answer();
        assertEquals("err-1", answer.getString("callbackId"));
        assertEquals("2000", answer.getJSONObject("result").getString("errorCode"));
    }

    @Test
    public void payResultWithoutCodeReports300ForTheOrderAndCloses() {
        send("{\"functionName\":\"payResult\",\"params\":{\"resultMessage\":\"closed\"}}");

        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(page.getPackageName(), result.getComponent().getPackageName());
        assertEquals("com.example.ResultActivity", result.getComponent().getClassName());
        assertEquals("300", result.getStringExtra("resultStatus"));
        assertEquals("B-1", result.getStringExtra("billOrderId"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void clearWebViewHistoryClearsHistoryAndCache() {
        ((BridgeJsApi) shadowOf(page.mWebView).getJavascriptInterface("android")).clearWebViewHistory();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(page.mWebView).wasClearHistoryCalled());
        assertTrue(shadowOf(page.mWebView).wasClearCacheCalled());
    }
}
