/*
 * Goes from the intent that launchActivity starts, captured on a plain host activity, to a real
 * CommodityDetailActivity. The first test checks the URL the web view loads and the script run
 * once the page reports it has finished. The second checks that destroying the screen before that
 * point raises nothing.
 */
package com.miralix.baselibs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miralix.baselibs.R;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.view.CusWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;


/**
 * Job: the product page. It loads the product page of the sku and hands the product's JSON to the
 * page (localStorage "pinfo") once the page has loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommodityDetailActivityTest {

    @Test
    public void loadsTheSkuPageAndHandsItTheProduct() {
        TestApp.start();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        String product = "{\"num_iid\":\"601001\",\"title\":\"小麦胚芽燕麦片 1kg 即食早餐\"}";
        // launchActivity only starts an activity, and the host's shadow captures the intent so the
        // screen can be built from it next.
        CommodityDetailActivity.launchActivity(host, product, "601001");
        Intent intent = shadowOf(host).getNextStartedActivity();

        CommodityDetailActivity screen = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
        // Moves the main looper 300 ms ahead, so load work posted with a delay up to that long has
        // run before the URL is read.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        CusWebView web = screen.findViewById(R.id.act_commodity_webview);
        // CusWebView wraps the WebView that actually loads, so the shadow is taken of the view
        // returned by getView.
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getView());
        // The expected URL is the product page address plus "?sku_id=" and the sku passed to
        // launchActivity.
        String url = AppConstants.getCommodityDetailUrl() + "?sku_id=601001";
        assertEquals(url, page.getLastLoadedUrl());

        // Robolectric loads no page and never reports one finished, so the test calls
        // onPageFinished on the screen's own client with the loaded URL.
        web.getWebViewClient().onPageFinished(web, url);
        assertTrue(page.getLastEvaluatedJavascript().startsWith("window.localStorage.setItem('pinfo',"));
        // The product JSON is embedded as a quoted string inside the script, so each of its quotes
        // appears escaped with a backslash.
        assertTrue(page.getLastEvaluatedJavascript().contains("\\\"num_iid\\\":\\\"601001\\\""));
    }

    @Test
    public void closingTheScreenBeforeItsPageLoadsIsQuiet() {
        TestApp.start();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CommodityDetailActivity.launchActivity(host, "{\"num_iid\":\"601001\",\"title\":\"燕麦片\"}", "601001");
        Intent intent = shadowOf(host).getNextStartedActivity();

        ActivityController<CommodityDetailActivity> screen =
                Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup();
        // The screen is torn down before the looper is idled, so any load work still pending runs
        // against a destroyed screen. The test passes as long as nothing throws.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertTrue(screen.get().isDestroyed());
    }
}
