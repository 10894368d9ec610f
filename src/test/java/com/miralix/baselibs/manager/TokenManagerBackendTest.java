package com.miralix.baselibs.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.model.UserModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

/**
 * The user's token renewed through UserRequestManager.requestVerifyToken, and act tokens through
 * TokenManager, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenManagerBackendTest {

    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Before
    public void setUp() {
        app = BackendTests.startApp();
    }

    @Test
    public void verifyingRenewsTheUsersTokenAndTheOldOneIsRefused() throws Exception {
        UserModel user = BackendTests.logInByWechat("verify-token-user");
        String old = user.getToken();
        UserRequestManager.getInstance().requestVerifyToken(app);
        TestApp.await(() -> !old.equals(user.getToken()));
        assertTrue(actToken(user).startsWith("ok:"));

        user.setToken(old);
        assertEquals("failed:登录已失效", actToken(user));
    }

    private String actToken(UserModel user) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        TokenManager.getInstance().requestToken(user.getTvmid(), TokenManager.ACT_TYPE_CIRCLE, new TokenManager.OnTokenListener() {
            @Override
            public void onSuccess(String content) {
                answer.set("ok:" + content);
            }

            @Override
            public void onFailed(String error) {
                answer.set("failed:" + error);
            }
        });
        TestApp.await(() -> answer.get() != null);
        return answer.get();
    }
}
