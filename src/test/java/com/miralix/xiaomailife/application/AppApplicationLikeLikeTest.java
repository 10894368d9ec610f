/*
 * Checks the return-from-background rule: a screen resumed after under ten minutes away stays,
 * while after over ten minutes the app starts SplashActivity in a new task and finishes the
 * screen.
 */
package com.miralix.xiaomailife.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.loginlibs.LoginMobileActivity;
import com.miralix.xiaomailife.AppTest;
import com.miralix.xiaomailife.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppApplicationLikeLikeTest extends AppTest {

    /**
     * Fakes a return to the foreground: it flags the app as backgrounded, backdates the time it
     * left, then pauses and resumes the screen; 11 minutes gives a timestamp 660000 ms in the
     * past.
     */
    private void cameBackAfter(long minutes, ActivityController<?> screen) {
        AppUtils.setBackgroundFlag(app, true);
        SharedPreferencesUtil.setAppBackToLauncherLastTime(app, System.currentTimeMillis() - minutes * 60 * 1000);
        screen.pause().resume();
    }

    @Test
    public void backAfterMoreThanTenMinutesStartsOverAtTheSplash() {
        ActivityController<LoginMobileActivity> screen = Robolectric.buildActivity(LoginMobileActivity.class).setup();
        // Drops intents queued by the login screen's own setup, so only those caused by resuming
        // are read.
        shadowOf(app).clearNextStartedActivities();

        cameBackAfter(9, screen);
        // Resuming clears the background flag even when nothing restarts.
        assertFalse(AppUtils.isBackground(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        cameBackAfter(11, screen);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(screen.get().isFinishing());
    }
}
