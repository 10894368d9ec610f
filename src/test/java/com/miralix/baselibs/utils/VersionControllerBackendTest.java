package com.miralix.baselibs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.model.Version;
import com.miralix.baselibs.service.DownLoadService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.zip.ZipFile;

import stubserver.BackendServer;

/**
 * The app version check through VersionController against the backend stand-in, and the update's
 * download through DownLoadService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionControllerBackendTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void anOlderAppGetsTheCurrentVersionWhosePackageDownloads() throws Exception {
        Application app = BackendTests.startApp();
        VersionController.getInstance().requestAppVersion(app);
        BackendTests.await(() -> SharedPreferencesUtil.getAppUpdateNewVersion(app) != null);
        Version version = SharedPreferencesUtil.getAppUpdateNewVersion(app);
        assertEquals("2.2.0", version.getVersion());
        assertTrue(version.getAddr().startsWith(AppConstants.getHostAddress() + "/"));

        // what the update dialog's button starts
        String name = "XiaoMaiLife" + version.getVersion() + ".apk";
        Intent intent = new Intent(app, DownLoadService.class).putExtra("addr", version.getAddr()).putExtra("name", name);
        Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1);
        BackendTests.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        try (ZipFile apk = new ZipFile(new File(FileUtils.getRootPath(app), name));
             InputStream in = apk.getInputStream(apk.getEntry("version.txt"))) {
            assertEquals("2.2.0", new Scanner(in, StandardCharsets.UTF_8.name()).next());
        }

        // once the app runs that version, there is nothing newer
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.2.0";
        VersionController.getInstance().requestAppVersion(app);
        BackendTests.await(() -> SharedPreferencesUtil.getAppUpdateNewVersion(app) == null);
    }
}
