/*
 * Drives FusedPayEntryActivity under Robolectric. One test seeds FusedPayConfig with a platform
 * and a callback class, passes a cancelled PayResp to onResp, and checks both the intent it starts
 * and that the screen finishes. The other builds the activity with an empty config and expects it
 * to finish at once. FusedPayConfig is a shared singleton, so tearDown clears it after each test
 * to keep settings from leaking into later tests.
 */
package com.belnelor.fusedpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belnelor.fusedpay.utils.FusedPayConfig;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: WeChat's pay answer goes on to the callbackSchemeId activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FusedPayEntryActivityTest {

    @After
    public void tearDown() {
        FusedPayConfig.getInstance().clear();
    }

    @Test
    public void weChatAnswerGoesToTheCallbackActivity() {
        FusedPayConfig.getInstance().setPlatform("3");
        // The callback id set here is the exact class name that the started intent's component
        // must carry in the assertion below.
        FusedPayConfig.getInstance().setCallbackSchemeId("com.example.ResultActivity");
        FusedPayEntryActivity activity = Robolectric.buildActivity(FusedPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // The int errCode -2 is expected back as the string "-2" under resultStatus, so the code
        // travels as text in the extras.
        resp.errCode = -2;
        resp.errStr = "cancelled";

        activity.onResp(resp);

        Intent callback = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.ResultActivity", callback.getComponent().getClassName());
        assertEquals("-2", callback.getStringExtra("resultStatus"));
        assertEquals("cancelled", callback.getStringExtra("resultMessage"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenClosesWhenNoWeChatPaymentIsRunning() {
        // No platform or callback id is set, so the activity has nothing to pass on; the test only
        // checks that it closes during setup.
        FusedPayEntryActivity activity = Robolectric.buildActivity(FusedPayEntryActivity.class).setup().get();

        assertTrue(activity.isFinishing());
    }
}
