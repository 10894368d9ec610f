/*
 * Initialises the app-level UmfPayment and then the SDK, pays on the UPay channel from a
 * CallerActivity, and checks the result that reaches onActivityResult. No answer is registered
 * with PayServer. The caller ends with request code UmfPay.REQUEST_CODE, result code 1 and code
 * 0402, with no channel data.
 */
package com.evrera.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.evrera.pay.PayTests;
import com.evrera.pay.PayTests.CallerActivity;
import com.evrera.pay.sdk.UmfPay;
import com.evrera.pay.sdk.UmfPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job: the app's UMF pay (UmfPayUtil → UmfPayment.pay), with the stand-in server leaving the
 * order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmfPaymentTest {

    @Before
    public void setUp() throws Exception {
        PayTests.startPayServer();
    }

    @After
    public void tearDown() {
        PayTests.reset();
    }

    @Test
    public void unpaidOrderReachesTheCallerAsAQueryFailure() {
        // UmfPayment.init runs before PayTests.initUmf, so the certificate is saved after both
        // inits.
        UmfPayment.init(RuntimeEnvironment.getApplication());
        PayTests.initUmf();
        CallerActivity caller = PayTests.caller();

        UmfPayActivity payActivity = PayTests.pay(caller, PayTests.request(UmfPay.CHANNEL_UPAY));
        PayTests.finishInto(payActivity, caller);

        assertEquals(UmfPay.REQUEST_CODE, caller.requestCode);
        assertEquals(1, caller.resultCode);
        assertEquals("0402", caller.data.getStringExtra(UmfPay.RESULT_CODE));
        assertEquals("订单查询失败", caller.data.getStringExtra(UmfPay.RESULT_MSG));
        // Unlike the UnionPay failure in ChannelsTest, this failure carries no channel_data extra.
        assertNull(caller.data.getStringExtra(UmfPay.RESULT_CHANNEL_DATA));
    }
}
