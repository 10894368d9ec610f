/*
 * Checks that AppUtils.getDeviceId returns a single 32-digit lowercase hex id. The id must hold
 * across repeated calls and either flag value. It must also survive a reset of DeviceIdFactory's
 * in-memory state, and then a reset with the preferences wiped as well.
 */
package com.miralix.baselibs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miralix.baselibs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdTest {

    @Test
    public void deviceIdIsStableAcrossCallsAndRestarts() {
        Application app = TestApp.start();
        String id = AppUtils.getDeviceId(app, false);
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, AppUtils.getDeviceId(app, false));
        assertEquals(id, AppUtils.getDeviceId(app, true));

        // After destroy the id can only come from storage, here from the baselibs_config
        // preferences.
        DeviceIdFactory.getInstance().destroy();
        assertEquals("restart: read back from the preferences", id, AppUtils.getDeviceId(app, false));

        DeviceIdFactory.getInstance().destroy();
        // With the preferences cleared as well, the same id must still come back.
        app.getSharedPreferences("baselibs_config", 0).edit().clear().commit();
        assertEquals("preferences wiped: read back from the file", id, AppUtils.getDeviceId(app, false));
    }
}
