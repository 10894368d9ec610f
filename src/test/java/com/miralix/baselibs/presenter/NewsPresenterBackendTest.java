package com.miralix.baselibs.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.contract.NewsContract;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.BackendServer;

/**
 * The news gift pack through NewsPresenter against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPresenterBackendTest {

    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private final NewsContract.INewsView view = BackendTests.view(NewsContract.INewsView.class, calls);

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theGiftPackIsGivenOncePerUser() throws Exception {
        Application app = BackendTests.startApp();
        BackendTests.logInByWechat("gift-user");
        NewsPresenter presenter = new NewsPresenter();
        presenter.attach(app, view);
        assertEquals(1, reward(presenter, app));
        assertEquals(0, reward(presenter, app));
    }

    private int reward(NewsPresenter presenter, Application app) throws Exception {
        presenter.getNewsAward(app);
        TestApp.await(() -> calls.containsKey("showNewsReward"));
        return (Integer) calls.remove("showNewsReward")[0];
    }
}
