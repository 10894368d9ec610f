/*
 * Stores a text in ClipMsgManager, shows ClipDetailDialog for it, checks the displayed text and
 * taps search. When logged in, the next activity must be SearchDetailActivity with the text as its
 * keyword extra, and the dialog must be closing. When logged out, the login route must be reached
 * through ARouter, which is set up fresh in debug mode for each test and destroyed afterwards.
 */
package com.miralix.baselibs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.R;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.activity.SearchDetailActivity;
import com.miralix.baselibs.manager.ClipMsgManager;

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
 * Job: a copied text is offered for search; a logged-in user goes to the results, a logged-out one
 * to the login route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipDetailDialogTest {

    private Application app;
    private FragmentActivity host;

    @Before
    public void setUp() {
        app = TestApp.start();
        // ARouter takes its debug setting only when openDebug is called before init.
        ARouter.openDebug();
        ARouter.init(app);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Seeds the text that offer() reads back through the same manager.
        ClipMsgManager.getInstance(host).setClipData("燕麦片");
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /**
     * Shared by both tests: it shows the dialog, checks its text, taps search and lets main-thread
     * work run, and leaves the callers to inspect what was started.
     */
    private ClipDetailDialog offer() {
        ClipDetailDialog dialog = ClipDetailDialog.newInstance(host, ClipMsgManager.getInstance(host).getClipData());
        dialog.show(host.getSupportFragmentManager(), "clip");
        TestApp.awaitIdle();
        assertEquals("燕麦片", ((TextView) dialog.getDialog().findViewById(R.id.dialog_search_content)).getText().toString());
        dialog.getDialog().findViewById(R.id.dialog_search_search).performClick();
        TestApp.awaitIdle();
        return dialog;
    }

    @Test
    public void loggedInSearchesTheCopiedText() throws Exception {
        // Only the logged-in case needs the server; the finally block stops it even when an
        // assertion fails.
        BackendServer.start();
        try {
            BackendTests.logInByWechat("wx-clip");
            ClipDetailDialog dialog = offer();
            // The search screen is started from the host activity, so the host's shadow holds the
            // intent; the logged-out case reads the application's shadow instead.
            Intent search = shadowOf(host).getNextStartedActivity();
            assertEquals(SearchDetailActivity.class.getName(), search.getComponent().getClassName());
            assertEquals("燕麦片", search.getStringExtra("keyword"));
            // Either outcome counts: the fragment is being removed, or its dialog is already gone.
            assertTrue(dialog.isRemoving() || dialog.getDialog() == null);
        } finally {
            BackendServer.stop();
        }
    }

    @Test
    public void loggedOutGoesToLogin() {
        offer();
        Intent next = shadowOf(app).getNextStartedActivity();
        String toast = ShadowToast.getTextOfLatestToast();
        // the login route: its screen where the route table is found, else ARouter's lost-route notice
        assertTrue(next != null ? next.getComponent().getClassName().endsWith("LoginActivity")
                : toast != null && toast.contains("/login/loginActivity"));
    }
}
