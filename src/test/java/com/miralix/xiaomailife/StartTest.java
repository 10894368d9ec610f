/*
 * Checks the cold start: the application wiring, one bundled permission request from the splash,
 * the move to home without an ad, and the update dialog that is showing once the ad config has
 * been fetched and stored.
 */
package com.miralix.xiaomailife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;

import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.model.AdconfigBean;
import com.miralix.baselibs.oknetwork.GlobalInit;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.mainlibs.home.HomeActivity;
import com.miralix.mainlibs.utils.ConfigUtil;
import com.miralix.xiaomailife.application.AppFixedApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensTheSplashWhichChecksTheVersionAndOpensHome() throws Exception {
        assertTrue(app instanceof AppFixedApplication);
        assertSame(app, BaseApplicationLike.getBaseApplication());
        assertEquals(app.getPackageName(), GlobalInit.PACKAGE_NAME);
        // an older install than the server's current 2.2.0
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.1.0";

        // The cast holds only if the launcher activity is SplashActivity.
        SplashActivity splash = (SplashActivity) launch(null);
        // one request for all that is missing, as a second one is refused while the first is open
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        // By the time home has been started, the splash must already be finishing.
        follow(HomeActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals("no ad shown", 0, ((ViewGroup) splash.findViewById(R.id.act_splash_container)).getChildCount());

        // The stored ad config is the signal waited for; the update dialog is read only after it
        // appears.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPreferencesUtil.getObject(app, ConfigUtil.AD_CONFIG_KEY, AdconfigBean.class) != null;
            }
        });
        // The latest dialog Robolectric saw, so any dialog shown after the update dialog would
        // take its place here.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The dialog must name the server's version, which is newer than the versionName set
        // above.
        assertTrue(texts(update.getWindow().getDecorView()).contains("新版本：2.2.0"));
    }
}
