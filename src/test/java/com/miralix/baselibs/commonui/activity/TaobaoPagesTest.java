/*
 * Drives the Taobao-facing pages against a running backend stub with a WeChat-logged-in user, each
 * page started from a plain host activity. Each test calls a static launcher on the host and
 * builds the target activity from the intent that was captured. It then reads what the shadowed
 * `WebView` loaded. The trade page test feeds a pay URL to the page's `WebViewClient` and checks
 * the log lines of the order binding. The order list test fires `onPageFinished` by hand and calls
 * the injected `orderList` interface through reflection with sample HTML. It then checks the JSON
 * handed to the caller's callback.
 */
package com.miralix.baselibs.commonui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.R;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.commonui.popwindow.ShopPopWindow;
import com.miralix.baselibs.view.YaoBaiChuanWebView;
import com.miralix.yaoweblibrary.YaoWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

/**
 * Job: the Taobao pages. The coupon page, the guide popup, the Taobao trade page (through the
 * Baichuan stand-in, with its guide banner) and the order list that hands the list to the server
 * and its answer to the asking page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaobaoPagesTest {

    /**
     * Every test appends its own query to this address, so each load can be told apart by its full
     * URL.
     */
    private static final String SHOP = "http://127.0.0.1:18080/h5/shop.html";
    private FragmentActivity host;

    /**
     * The order matters: the app and backend start before the login that needs them, and the host
     * exists before any launcher is called.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.start();
        BackendServer.start();
        BackendTests.logInByWechat("wx-taobao");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Stops the backend after each test so the next `setUp` can start it again.
     */
    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * `shadowOf` needs a real `WebView`, so a `YaoWebView` is unwrapped to its inner view first.
     * The result is null until something has loaded.
     */
    private static String loaded(View web) {
        return shadowOf(web instanceof YaoWebView ? (WebView) ((YaoWebView) web).getView() : (WebView) web).getLastLoadedUrl();
    }

    @Test
    public void couponPageAndGuidePopupShowTheirPages() {
        // With the last argument 0, the page loads into the `yaoWebView` view and the button shows
        // the given text.
        ShopTicketActivity.lunchActivity(host, SHOP + "?coupon=1", "", "立即领券", "#E8380D", 0);
        ShopTicketActivity coupon = Robolectric.buildActivity(ShopTicketActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(SHOP + "?coupon=1", loaded(coupon.findViewById(R.id.yaoWebView)));
        assertEquals("立即领券", ((TextView) coupon.findViewById(R.id.ticket_text)).getText().toString());

        // With the last argument 2, the `webView` view is made visible and the URL is loaded there
        // instead.
        ShopTicketActivity.lunchActivity(host, SHOP + "?coupon=2", "", "领券", "", 2);
        ShopTicketActivity baichuan = Robolectric.buildActivity(ShopTicketActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, baichuan.findViewById(R.id.webView).getVisibility());
        assertEquals(SHOP + "?coupon=2", loaded(baichuan.findViewById(R.id.webView)));

        // The launcher keeps the popup in the static field `mShopPopWindow`, which is how the test
        // reaches it.
        ShopPopWindow.LunchShopPopWindow(host, SHOP + "?guide=1", host.getWindow().getDecorView());
        ShopPopWindow popup = ShopPopWindow.mShopPopWindow;
        assertTrue(popup.isShowing());
        assertEquals(SHOP + "?guide=1", loaded(popup.getContentView().findViewById(R.id.webView)));
        // The cancel image both dismisses the popup and clears the static field, as the next line
        // checks.
        popup.getContentView().findViewById(R.id.cancel_image).performClick();
        assertTrue(!popup.isShowing() && ShopPopWindow.mShopPopWindow == null);
    }

    @Test
    public void tradePageShowsTheGoodsAndTheBanner() throws Exception {
        // `banner_type` 1 selects the guide banner. `#FF0000` parses to 0xFFFF0000, which equals
        // `Color.RED` in the check below.
        String json = "{\"data\":{\"url\":\"" + SHOP + "?item=601001\",\"banner_type\":1,\"headline\":\"领券再买\","
                + "\"subtitle\":\"立省10元\",\"banner_title_color\":\"#FF0000\",\"share_button_show\":1}}";
        AliTradeActivity.launchActivity(host, json, "open_tb_tmall_url", "h5-tag", "click-1");
        AliTradeActivity trade = Robolectric.buildActivity(AliTradeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final View web = trade.findViewById(R.id.ali_webview);
        // The URL is loaded later rather than during `setup()`, so the test waits until a load is
        // recorded.
        TestApp.await(() -> loaded(web) != null);
        assertEquals(SHOP + "?item=601001", loaded(web));
        TextView headline = trade.findViewById(R.id.guide_text_up);
        assertEquals("领券再买", headline.getText().toString());
        assertEquals(Color.RED, headline.getCurrentTextColor());
        assertEquals(View.VISIBLE, trade.findViewById(R.id.guide_one).getVisibility());
    }

    @Test
    public void payLinkWithTheOrderIdLastBindsTheOrder() throws Exception {
        AliTradeActivity.launchActivity(host, "{\"data\":{\"url\":\"" + SHOP + "?item=601001\"}}", "open_tb_tmall_url", "h5-tag", "click-1");
        AliTradeActivity trade = Robolectric.buildActivity(AliTradeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final WebView web = trade.findViewById(R.id.ali_webview);
        TestApp.await(() -> loaded(web) != null);
        // Clearing the log lets the searches below see only lines written by this override call.
        ShadowLog.clear();
        // The order id is the last query parameter of the pay URL, 66120093, and the first log
        // line must end with it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://buy.m.tmall.com/order/pay.htm?spm=b2&pay_order_id=66120093");
        TestApp.await(() -> logged("TaobaoOrderRequest===========bindOrderToCustomer response=") != null);
        // The request line and the response line differ in the case of "customer", so each prefix
        // is matched exactly as written.
        assertTrue(logged("TaobaoOrderRequest===========bindOrderTocustomer :").endsWith(":66120093"));
        assertTrue(logged("TaobaoOrderRequest===========bindOrderToCustomer response=").contains("绑定成功"));
    }

    /**
     * Returns the first message under the `YaoWebLogUtil` tag that starts with the given prefix,
     * or null, so it also works as the wait condition.
     */
    private static String logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YaoWebLogUtil")) {
            if (item.msg.startsWith(start)) {
                return item.msg;
            }
        }
        return null;
    }

    @Test
    public void orderListHandsTheListToTheServerAndAnswersThePage() throws Exception {
        // A final holder that the anonymous callback can write and the wait lambda can read.
        final AtomicReference<String> answer = new AtomicReference<>();
        AliTradeOrderListActivty.launchActivity(host, "{\"action\":\"pull_tb_orderlist\",\"data\":{\"url\":\"" + SHOP
                + "?orders=1\",\"match\":\"orders\",\"retry\":1}}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answer.set(data);
            }
        }, "order");
        Intent intent = shadowOf(host).getNextStartedActivity();
        AliTradeOrderListActivty list = Robolectric.buildActivity(AliTradeOrderListActivty.class, intent).setup().get();
        YaoBaiChuanWebView web = list.findViewById(R.id.ali_webview);
        assertEquals(SHOP + "?orders=1", loaded(web));

        // Calling `onPageFinished` by hand makes the activity load a `javascript:` URL that hands
        // the page HTML to `window.orderList.onListHtml`.
        shadowOf(web).getWebViewClient().onPageFinished(web, SHOP + "?orders=1");
        assertTrue(loaded(web).startsWith("javascript:window.orderList.onListHtml("));
        // The object registered as "orderList" is reached only through the shadow, so its method
        // is called by reflection.
        Object page = shadowOf(web).getJavascriptInterface("orderList");
        Method onListHtml = page.getClass().getMethod("onListHtml", String.class);
        // Both links carry a `bizOrderId`; 9001 is followed by `&amp;from=list` and 9002 ends the
        // href. The answer must hold ["9001","9002"] and a count of 2.
        onListHtml.invoke(page, "<ul><li><a href=\"/order/detail.htm?bizOrderId=9001&amp;from=list\">燕麦片</a></li>"
                + "<li><a href=\"/order/detail.htm?bizOrderId=9002\">全麦面包</a></li></ul>");
        TestApp.await(() -> answer.get() != null);
        // The activity finishes once it has answered the callback.
        assertTrue(list.isFinishing());
        JSONObject orders = new JSONObject(answer.get()).getJSONObject("data");
        assertEquals("[\"9001\",\"9002\"]", orders.getJSONArray("orders").toString());
        assertEquals(2, orders.getInt("count"));
    }
}
