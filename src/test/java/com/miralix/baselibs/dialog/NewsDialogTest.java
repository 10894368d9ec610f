/*
 * Logs in against BackendServer, shows NewsDialog with an empty argument, taps its picture and
 * waits for a toast. The toast text must match the reward message that the server sends back, so
 * the tap has to send a request and show its answer.
 */
package com.miralix.baselibs.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.R;
import com.miralix.baselibs.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Job: the reading reward. A tap on the dialog's picture asks the server for the gift pack and
 * shows its answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsDialogTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        BackendServer.start();
        BackendTests.logInByWechat("wx-news");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void tapClaimsTheRewardAndShowsTheAnswer() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsDialog dialog = NewsDialog.newInstance(host, "");
        // THE_NEWS_DIALOG serves as the fragment tag.
        dialog.show(host.getSupportFragmentManager(), NewsDialog.THE_NEWS_DIALOG);
        // The picture is looked up only after awaitIdle, once the dialog's view exists.
        TestApp.awaitIdle();

        dialog.getDialog().findViewById(R.id.dialog_news_people_img).performClick();
        // The wait ends at the first toast, which must already carry the server's answer.
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("领取成功，获得 100 金币", ShadowToast.getTextOfLatestToast());
    }
}
