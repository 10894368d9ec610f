/*
 * Runs the whole app update flow against a local test server. A version check stores the offered
 * version, and the upgrade dialog then offers it. Tapping the dialog's confirm button starts
 * DownLoadService, whose progress broadcasts are collected until one reports the download
 * finished. Finally the install intent for the saved file is checked. VersionController is a
 * singleton whose state would carry over between tests, so it is reset before each one.
 */
package com.miralix.baselibs.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.miralix.baselibs.R;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.ServerTest;
import com.miralix.baselibs.TestServer;
import com.miralix.baselibs.model.UpdateProgress;
import com.miralix.baselibs.model.Version;
import com.miralix.baselibs.service.DownLoadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AppUpdateTest extends ServerTest {

    /**
     * Version answer the server gives. Its url points at this same server's /apk/new.apk path, so
     * the download below is served by the respond call for that path.
     */
    private static final String VERSION = "{\"result\":\"1\",\"version\":\"2.0.0_release\",\"content\":\"Faster pages\","
            + "\"url\":\"http://127.0.0.1:18080/apk/new.apk\",\"type\":\"1\",\"isForce\":\"0\",\"tvmchannel\":\"app\",\"update\":\"1\"}";

    @Before
    public void forgetEarlierChecks() {
        // Clears the singleton by reflection so each test starts with a fresh controller.
        TestApp.setStatic(VersionController.class, "instance", null);
    }

    /**
     * Collects, in send order, the UpdateProgress payloads of every broadcast sent so far on the
     * home action with type download_new_app. It rebuilds the list on every call, so polling it
     * sees new broadcasts.
     */
    private List<UpdateProgress> progressBroadcasts() {
        List<UpdateProgress> progress = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.miralix.mainlibs.home".equals(intent.getAction()) && "download_new_app".equals(intent.getStringExtra("type"))) {
                progress.add((UpdateProgress) intent.getSerializableExtra("updateProgress"));
            }
        }
        return progress;
    }

    @Test
    public void newVersionIsStoredOfferedDownloadedAndOfferedForInstall() throws Exception {
        // A 120 KiB body filled with a repeating pattern rather than zeros, so the byte-for-byte
        // comparison at the end notices dropped or reordered chunks.
        byte[] apk = new byte[120 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i % 251);
        }
        server.respond("/app/version", 200, VERSION).respond("/apk/new.apk", 200, apk, 0);

        VersionController.getInstance().requestAppVersion(app);
        TestApp.await(() -> SharedPreferencesUtil.getAppUpdateNewVersion(app) != null);
        Version version = SharedPreferencesUtil.getAppUpdateNewVersion(app);
        assertEquals("2.0.0_release", version.getVersion());
        assertEquals("Faster pages", version.getDescribe());
        assertTrue(server.last("/app/version").query.contains("os=android"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(VersionController.getInstance().isAppUpgrade(activity));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("新版本：2.0.0", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        offer.findViewById(R.id.tv_sure).performClick();
        // Confirming the offer removes the stored version, so the same offer is not made again.
        assertNull(SharedPreferencesUtil.getAppUpdateNewVersion(app));
        assertTrue(VersionController.getInstance().isShowProgressDialog());

        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        // The service is not run by the framework here; it is built and started by hand with the
        // intent the activity asked for.
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        // Waits until the latest progress broadcast reports the download complete.
        TestApp.await(() -> !progressBroadcasts().isEmpty()
                && progressBroadcasts().get(progressBroadcasts().size() - 1).isHasDownload());

        List<UpdateProgress> progress = progressBroadcasts();
        UpdateProgress done = progress.get(progress.size() - 1);
        assertEquals(100f, done.getProgress(), 0f);
        // More than one broadcast shows that progress was reported along the way, not only at the
        // end.
        assertTrue(progress.size() > 1);
        File file = new File(done.getFilePath());
        // The saved file name uses the full version string including its suffix, while the dialog
        // title above shows only 2.0.0.
        assertEquals("XiaoMaiLife2.0.0_release.apk", file.getName());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // The install intent's data goes through the app's content provider authority.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.miralix.baselibs.provider", install.getData().getAuthority());
    }
}
