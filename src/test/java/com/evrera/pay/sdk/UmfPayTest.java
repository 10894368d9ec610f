/*
 * Pays through PayTests and reads back the caller's result for two calls that cannot run. One has
 * no UmfPay.init and relies on PayTests.reset having cleared UmfContext; the other uses a channel
 * name UmfPay does not know. Both end with result code 1 and code 0401.
 */
package com.evrera.pay.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evrera.pay.PayTests;
import com.evrera.pay.PayTests.CallerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * UmfPay.pay answers a call it cannot run with the SDK's parameter error instead of crashing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmfPayTest {

    @After
    public void tearDown() {
        PayTests.reset();
    }

    /**
     * Builds a fresh caller and waits for the pay activity to finish, after which the caller's
     * fields hold the result.
     */
    private CallerActivity payAndReturn(UmfRequest request) {
        CallerActivity caller = PayTests.caller();
        PayTests.finishInto(PayTests.pay(caller, request), caller);
        return caller;
    }

    @Test
    public void payWithoutInitAnswersParamError() {
        // No server is started and init is skipped, so the result comes from the SDK alone.
        CallerActivity caller = payAndReturn(PayTests.request(UmfPay.CHANNEL_ALIPAY));

        assertEquals(1, caller.resultCode);
        assertEquals("0401", caller.data.getStringExtra(UmfPay.RESULT_CODE));
    }

    @Test
    public void unknownChannelAnswersParamError() throws Exception {
        // Unlike the first test, the server runs and the SDK is initialised, so only the channel
        // is wrong.
        PayTests.startPayServer();
        PayTests.initUmf();

        CallerActivity caller = payAndReturn(PayTests.request("unionpay"));

        assertEquals(1, caller.resultCode);
        assertEquals("0401", caller.data.getStringExtra(UmfPay.RESULT_CODE));
        assertEquals("支付参数错误", caller.data.getStringExtra(UmfPay.RESULT_MSG));
    }
}
