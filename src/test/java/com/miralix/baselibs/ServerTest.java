/*
 * Starts a fresh app and then a fresh TestServer before every test. The server's constructor swaps
 * HttpClient's singleton, and closing it after each test puts the library's own client back.
 */
package com.miralix.baselibs;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A test of the started application against a TestServer that the app host's requests reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ServerTest {

    protected Application app;
    protected TestServer server;

    @Before
    public void startAppAndServer() throws Exception {
        app = TestApp.start();
        server = new TestServer();
    }

    @After
    public void stopServer() {
        server.close();
    }
}
