package com.miralix.baselibs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.model.Version;
import com.miralix.baselibs.service.DownLoadService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipFile;

import stubserver.BackendServer;

/**
 * The app version check through VersionController against the backend stand-in, and the update's
 * download through DownLoadService.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionControllerBackendTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * FileProvider keeps in a static cache the folders of the first app that asked; this test's
     * app and the next test's have others.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void anOlderAppGetsTheCurrentVersionWhosePackageDownloads() throws Exception {
        Application app = BackendTests.startApp();
        TestApp.setStatic(VersionController.class, "instance", null);
        installedVersion(app, "2.0.9");
        VersionController.getInstance().requestAppVersion(app);
        TestApp.await(() -> SharedPreferencesUtil.getAppUpdateNewVersion(app) != null);
        Version version = SharedPreferencesUtil.getAppUpdateNewVersion(app);
        assertEquals("2.2.0", version.getVersion());
        assertTrue(version.getAddr().startsWith(AppConstants.getHostAddress() + "/"));

        // what the update dialog's button starts
        String name = "XiaoMaiLife" + version.getVersion() + ".apk";
        Intent intent = new Intent(app, DownLoadService.class).putExtra("addr", version.getAddr()).putExtra("name", name);
        Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1);
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        try (ZipFile apk = new ZipFile(new File(FileUtils.getRootPath(app), name));
             InputStream in = apk.getInputStream(apk.getEntry("version.txt"))) {
            assertEquals("2.2.0", new Scanner(in, StandardCharsets.UTF_8.name()).next());
        }

        // once the app runs that version, there is nothing newer
        installedVersion(app, "2.2.0");
        VersionController.getInstance().requestAppVersion(app);
        TestApp.await(() -> SharedPreferencesUtil.getAppUpdateNewVersion(app) == null);
    }

    private static void installedVersion(Application app, String version) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }
}
