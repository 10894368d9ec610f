/*
 * Sends UmfHttpManager.request to PayServer and records the outcome in answers, keyed by success
 * or failure plus the protocol name. Both filters return false and both handlers return true. call
 * adds a tradeNo and merCustId, waits until any answer arrives and returns it. The three tests
 * cover a decrypted success, a reply carrying a business error, and a reply whose verification
 * fails because the saved certificate id no longer matches.
 */
package com.evrera.pay.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evrera.pay.PayTests;
import com.evrera.pay.util.CaHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.PayServer;

/**
 * The encrypted request and answer between UmfHttpManager (SecureRequestBuilder, ResponseParser)
 * and the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmfHttpManagerTest {

    /**
     * Written from the callback and read by the test after idleUntil; each test expects exactly
     * one entry.
     */
    private final Map<String, HttpResponse> answers = new HashMap<String, HttpResponse>();

    private final UmfHttpCallback callback = new UmfHttpCallback() {
        public boolean httpCallPreFilter(HttpRequest request) {
            return false;
        }

        public boolean httpCallAfterFilter(HttpResponse response) {
            return false;
        }

        public boolean doHttpSuccess(String protocolName, HttpRequest request, HttpResponse response) {
            answers.put("success:" + protocolName, response);
            return true;
        }

        public boolean doHttpFailed(HttpResponse response) {
            // The failure key takes the protocol from the response's request, which is why the
            // third test passes 500003 as the protocol and looks for failed:500003.
            answers.put("failed:" + response.getRequest().getProtocol(), response);
            return true;
        }
    };

    @Before
    public void setUp() throws Exception {
        PayTests.startPayServer();
        PayTests.initUmf();
    }

    @After
    public void tearDown() {
        PayTests.reset();
    }

    private HttpResponse call(String funCode, String protocol) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tradeNo", "T1");
        params.put("merCustId", "user-1");
        UmfHttpManager.request(funCode, params, callback, protocol);
        // Waits for the first answer of either kind; if the request neither succeeds nor fails,
        // idleUntil throws after ten seconds.
        PayTests.idleUntil(() -> !answers.isEmpty());
        return answers.values().iterator().next();
    }

    @Test
    public void paidAnswerIsDecryptedIntoTheResult() {
        PayServer.answer("500003", Collections.<String, Object>singletonMap("bankTN", "tn-42"));

        HttpResponse response = call("500003", "Protocol_Samsung");

        assertTrue(answers.containsKey("success:Protocol_Samsung"));
        assertTrue(response.isSuccess());
        assertEquals("tn-42", response.getResult().get("bankTN"));
    }

    @Test
    public void unpaidAnswerIsABusinessFailureWithTheServersMessage() {
        // No answer is registered for 500005, yet the call still reaches doHttpSuccess; the
        // response carries a business failure, the server's message and no result map.
        HttpResponse response = call("500005", "Protocol_Pay");

        assertTrue(answers.containsKey("success:Protocol_Pay"));
        assertFalse(response.isSuccess());
        assertEquals("订单未支付", response.getRetMsg());
        assertNull(response.getResult());
    }

    @Test
    public void answerThatFailsVerificationFailsAndDropsTheServerCertificate() {
        // Replacing the saved certificate id with one PayServer does not know makes the check of
        // its reply fail.
        CaHelper.savePreference("txcaid", "unknown-key");

        call("500003", "500003");

        assertTrue(answers.containsKey("failed:500003"));
        // On that failure, the SDK deletes tx.cert.crt and sets txcaid to an empty string.
        assertFalse(CaHelper.getCertFile("tx.cert.crt").exists());
        assertEquals("", CaHelper.getPreference("txcaid"));
    }
}
