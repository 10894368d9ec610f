/*
 * Logs a user in through BackendTests, binds an order number to that user with
 * TaobaoOrderRequest.bindOrderToCustomer, and expects a status of 1 in the JSON that the server
 * writes into a BackendTests.Text receiver.
 */
package com.miralix.baselibs.commonui.request;

import static org.junit.Assert.assertEquals;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Paid Taobao orders bound to the logged-in user through TaobaoOrderRequest against the backend
 * stand-in.
 */
public class TaobaoOrderRequestBackendTest extends BackendTests {

    @Test
    public void aPaidOrderIsBoundToTheLoggedInUser() throws Exception {
        BackendTests.logInByWechat("buyer-one");
        assertEquals(1, bind("880001").getInt("status"));
    }

    private JSONObject bind(String order) throws Exception {
        BackendTests.Text text = new BackendTests.Text();
        // The second argument is a URL built from the same order number and already
        // percent-encoded; 1 and "pay_success" are passed unchanged.
        new TaobaoOrderRequest().bindOrderToCustomer(order, "https%3A%2F%2Forder.example%2F" + order, 1, "pay_success", text);
        // The answer arrives later in text.body, so it is parsed only after TestApp.await sees the
        // field set.
        TestApp.await(() -> text.body != null);
        return new JSONObject(text.body);
    }
}
