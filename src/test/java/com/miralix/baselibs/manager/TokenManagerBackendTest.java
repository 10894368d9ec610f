/*
 * Logs in, calls UserRequestManager.requestVerifyToken, and waits until the logged-in UserModel's
 * token changes. An act token requested with the new token must succeed. After the old token is
 * put back, the same request must fail with the error text asserted.
 */
package com.miralix.baselibs.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.model.UserModel;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The user's token renewed through UserRequestManager.requestVerifyToken, and act tokens through
 * TokenManager, against the backend stand-in.
 */
public class TokenManagerBackendTest extends BackendTests {

    @Test
    public void verifyingRenewsTheUsersTokenAndTheOldOneIsRefused() throws Exception {
        UserModel user = BackendTests.logInByWechat("verify-token-user");
        String old = user.getToken();
        UserRequestManager.getInstance().requestVerifyToken(app);
        // The wait watches the object returned by login, so requestVerifyToken has to update that
        // same UserModel.
        TestApp.await(() -> !old.equals(user.getToken()));
        assertTrue(actToken(user).startsWith("ok:"));

        user.setToken(old);
        assertEquals("failed:登录已失效", actToken(user));
    }

    /**
     * Turns the two callbacks into one string prefixed ok: or failed:, so either outcome can be
     * checked with a single assertion.
     */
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
