/*
 * Logs a user in, passes that user's token to ShareRequest.appshareOpen, and reads the share count
 * from the JSON data object; the first share by a fresh login must count as exactly one.
 */
package com.miralix.baselibs.commonui.share;

import static org.junit.Assert.assertEquals;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Share reports through ShareRequest against the backend stand-in.
 */
public class ShareRequestBackendTest extends BackendTests {

    @Test
    public void aShareIsCountedForTheTokensUser() throws Exception {
        String token = BackendTests.logInByWechat("sharer").getToken();
        assertEquals(1, shareOpen(token).getJSONObject("data").getInt("shares"));
    }

    private JSONObject shareOpen(String token) throws Exception {
        BackendTests.Text text = new BackendTests.Text();
        // The answer fills text.body asynchronously and is parsed only after TestApp.await has
        // seen it.
        new ShareRequest().appshareOpen(token, text);
        TestApp.await(() -> text.body != null);
        return new JSONObject(text.body);
    }
}
