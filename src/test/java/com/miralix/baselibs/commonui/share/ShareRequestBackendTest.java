package com.miralix.baselibs.commonui.share;

import static org.junit.Assert.assertEquals;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/**
 * Share reports through ShareRequest against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRequestBackendTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aShareIsCountedForTheTokensUser() throws Exception {
        BackendTests.startApp();
        String token = BackendTests.logInByWechat("sharer").getToken();
        assertEquals(1, shareOpen(token).getJSONObject("data").getInt("shares"));
    }

    private JSONObject shareOpen(String token) throws Exception {
        BackendTests.Text text = new BackendTests.Text();
        new ShareRequest().appshareOpen(token, text);
        TestApp.await(() -> text.body != null);
        return new JSONObject(text.body);
    }
}
