/*
 * Checks the version check against the test backend. With an older installed version, the
 * controller stores the newer offer. Once the installed version equals the offer, a fresh check
 * clears the stored one.
 */
package com.miralix.baselibs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.model.Version;

import org.junit.Test;

/**
 * The app version check through VersionController against the backend stand-in (the offer's
 * download: AppUpdateTest).
 */
public class VersionControllerBackendTest extends BackendTests {

    @Test
    public void anOlderAppGetsTheCurrentVersionAndTheCurrentOneNothing() throws Exception {
        // Resets the singleton by reflection so no state from an earlier test carries over.
        TestApp.setStatic(VersionController.class, "instance", null);
        installedVersion(app, "2.0.9");
        VersionController.getInstance().requestAppVersion(app);
        TestApp.await(() -> SharedPreferencesUtil.getAppUpdateNewVersion(app) != null);
        Version version = SharedPreferencesUtil.getAppUpdateNewVersion(app);
        assertEquals("2.2.0", version.getVersion());
        // The download address is served from the same host the app talks to.
        assertTrue(version.getAddr().startsWith(AppConstants.getHostAddress() + "/"));

        // once the app runs that version, there is nothing newer (asked again until the first
        // request has ended: one runs at a time)
        installedVersion(app, "2.2.0");
        TestApp.await(() -> {
            VersionController.getInstance().requestAppVersion(app);
            return SharedPreferencesUtil.getAppUpdateNewVersion(app) == null;
        });
    }

    /**
     * Sets the versionName that PackageManager reports for the app's own package, which changes
     * the installed version the check sees.
     */
    private static void installedVersion(Application app, String version) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }
}
