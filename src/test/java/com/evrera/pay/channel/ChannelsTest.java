/*
 * Runs UmfPay.pay once per channel against PayServer, which setUp starts before initialising the
 * SDK; tearDown resets both. codeOf waits for the UmfPayActivity to finish, passes its result to
 * the CallerActivity and reads the result code. The Samsung test also plays out the UnionPay
 * PayActivity step in between. The UPay test drives the card WebView to its return URL. One test
 * calls SamsungChannel.onActivityResult directly to check how its results are mapped.
 */
package com.evrera.pay.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.evrera.pay.PayTests;
import com.evrera.pay.PayTests.CallerActivity;
import com.evrera.pay.sdk.UmfPay;
import com.evrera.pay.sdk.UmfPayActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import stubserver.PayServer;

/**
 * Each channel as UmfPay runs it. No pay app is installed on this host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelsTest {

    /**
     * Created per test instance; its fields hold the last result passed in by finishInto.
     */
    private final CallerActivity caller = PayTests.caller();

    @Before
    public void setUp() throws Exception {
        PayTests.startPayServer();
        PayTests.initUmf();
    }

    @After
    public void tearDown() {
        PayTests.reset();
    }

    private String codeOf(UmfPayActivity payActivity) {
        PayTests.finishInto(payActivity, caller);
        // data is null if the pay activity set no result intent, and this line would then throw a
        // NullPointerException.
        return caller.data.getStringExtra(UmfPay.RESULT_CODE);
    }

    @Test
    public void alipayWithoutTheAlipayAppEndsAppUnavailable() {
        assertEquals("0406", codeOf(PayTests.pay(caller, PayTests.request(UmfPay.CHANNEL_ALIPAY))));
        assertEquals("alipay", caller.data.getStringExtra(UmfPay.RESULT_CHANNEL_NAME));
    }

    @Test
    public void wechatWithoutWeChatEndsAppUnavailable() {
        assertEquals("0406", codeOf(PayTests.pay(caller, PayTests.request(UmfPay.CHANNEL_WECHAT))));
        assertEquals("wx", caller.data.getStringExtra(UmfPay.RESULT_CHANNEL_NAME));
    }

    @Test
    public void samsungPaysThroughUnionPayWhichFailsOnThisHost() {
        // PayServer answers function code 500003 with bankTN tn-42, which the Samsung channel is
        // expected to pass to UnionPay's PayActivity as the tn extra.
        PayServer.answer("500003", Collections.<String, Object>singletonMap("bankTN", "tn-42"));
        UmfPayActivity payActivity = PayTests.pay(caller, PayTests.request(UmfPay.CHANNEL_SAMSUNG));

        // UnionPay is launched only after the HTTP reply, so the test polls until the pay activity
        // has started something for result.
        PayTests.idleUntil(() -> shadowOf(payActivity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult unionPay = shadowOf(payActivity).getNextStartedActivityForResult();
        assertEquals("tn-42", unionPay.intent.getStringExtra("tn"));
        // UnionPay's PayActivity is run for real, and whatever result it set during setup is fed
        // back into the pay activity's onActivityResult.
        PayActivity unionPayActivity = Robolectric.buildActivity(PayActivity.class, unionPay.intent).setup().get();
        shadowOf(payActivity).receiveResult(unionPay.intent, shadowOf(unionPayActivity).getResultCode(),
                shadowOf(unionPayActivity).getResultIntent());

        assertEquals("0400", codeOf(payActivity));
        // Result code 1 is Activity.RESULT_FIRST_USER, so the caller can tell it apart from
        // RESULT_OK (-1) and RESULT_CANCELED (0).
        assertEquals(1, caller.resultCode);
        assertEquals("{\"pay_result\":\"fail\"}", caller.data.getStringExtra(UmfPay.RESULT_CHANNEL_DATA));
    }

    @Test
    public void samsungResultsMapCancelToCancelAndNoDataToFailure() {
        // Built without setup(), so the activity's lifecycle never runs and only the channel's
        // result mapping is exercised.
        UmfPayActivity payActivity = Robolectric.buildActivity(UmfPayActivity.class).get();
        SamsungChannel channel = new SamsungChannel(payActivity);
        final Intent[] result = new Intent[1];
        // The one-slot array lets the lambda keep the latest intent; each onActivityResult call
        // overwrites it.
        channel.setChannelCallback(intent -> result[0] = intent);

        // Both calls pass request code 10. Result code -1 with pay_result cancel should give 0300,
        // and result code 0 with no data should give 0400.
        channel.onActivityResult(10, -1, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("0300", result[0].getStringExtra("code"));
        channel.onActivityResult(10, 0, null);
        assertEquals("0400", result[0].getStringExtra("code"));
    }

    @Test
    public void upayShowsTheCardPageAndItsReturnUrlEndsPaid() {
        // The retUrl parameter is percent-encoded, and the assertion below expects the page to
        // load it decoded.
        String url = "https://pay.example/h5?order=T1&retUrl=https%3A%2F%2Fshop.example%2Fdone";
        PayServer.answer("500005", Collections.<String, Object>singletonMap("url", url));
        UmfPayActivity payActivity = PayTests.pay(caller, PayTests.request(UmfPay.CHANNEL_UPAY));

        FrameLayout pages = (FrameLayout) payActivity.getPageController().getRootView();
        // The card page appears as the second child of the page controller's root only after the
        // server answers, so the test waits for two children.
        PayTests.idleUntil(() -> pages.getChildCount() == 2);
        WebView cardPage = (WebView) pages.getChildAt(1);
        assertEquals("https://pay.example/h5?order=T1&retUrl=https://shop.example/done",
                shadowOf(cardPage).getLastLoadedUrl());
        // Firing onPageStarted for a URL that starts with the decoded retUrl, here with ?ok=1
        // added, is enough for the channel to finish with 0000; no page ever finishes loading.
        shadowOf(cardPage).getWebViewClient().onPageStarted(cardPage, "https://shop.example/done?ok=1", null);

        assertEquals("0000", codeOf(payActivity));
        // -1 is Activity.RESULT_OK, unlike the 1 that the failure cases produce.
        assertEquals(-1, caller.resultCode);
    }
}
