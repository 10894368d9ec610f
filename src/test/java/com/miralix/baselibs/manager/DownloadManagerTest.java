/*
 * Serves a 256 KiB body from the test server and downloads it with DownloadManager.downloadFile,
 * which hands it to OkDownload. The test checks the listener events, the number of full fetches,
 * the final progress, the saved bytes and ADUtils.checkAPKSecurity. The content provider is set up
 * before each test so that OkDownload gets a context, and destroy runs after each test.
 */
package com.miralix.baselibs.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.ServerTest;
import com.miralix.baselibs.TestServer;
import com.miralix.baselibs.utils.ADUtils;
import com.miralix.baselibs.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class DownloadManagerTest extends ServerTest {

    @Before
    public void startOkDownload() {
        // What the system does at start for the provider in the manifest: it gives OkDownload the context.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.miralix.xiaomailife.com.liulishuo.okdownload");
    }

    @After
    public void cancelDownload() {
        DownloadManager.getInstance().destroy();
    }

    @Test
    public void downloadFileRunsTheTaskOnceAndReportsProgressAndEnd() throws Exception {
        // The low byte of i*7 gives varying content, so a missing or misplaced chunk changes the
        // file; 256 * 1024 is 262144 bytes.
        byte[] apk = new byte[256 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 7);
        }
        // A delay of 0: the body is sent at once.
        server.respond("/game.apk", 200, apk, 0);
        String url = server.url("/game.apk");
        final String dir = FileUtils.getRootPath(app);
        final String name = ADUtils.getAPKStorageName(url);
        // Registers 1 << 20 (1048576) total, free and available blocks for dir, so storage
        // reported there is not empty.
        ShadowStatFs.registerStats(dir, 1 << 20, 1 << 20, 1 << 20);
        final List<String> events = new ArrayList<>();
        // A one-element array lets the anonymous listener store the latest offset.
        final long[] progress = new long[1];

        DownloadManager.getInstance().downloadFile(app, url, dir, name, new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                events.add("start");
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull com.liulishuo.okdownload.core.cause.ResumeFailedCause cause) {
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                progress[0] = currentOffset;
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                                @NonNull Listener1Assist.Listener1Model model) {
                events.add("end " + cause);
            }
        });
        // After COMPLETED, the 300 ms sleep gives late callbacks or extra requests a chance to
        // show up, so the exact event list and fetch count below also rule out repeats.
        TestApp.await(() -> events.contains("end " + EndCause.COMPLETED));
        Thread.sleep(300);
        TestApp.await(() -> true);

        assertEquals("[start, end COMPLETED]", events.toString());
        int fetches = 0;
        // GETs with a Range of bytes=0-0 are left out of the count, so exactly one full GET must
        // remain.
        for (TestServer.Recorded request : server.requests) {
            fetches += request.method.equals("GET") && !"bytes=0-0".equals(request.headers.getFirst("Range")) ? 1 : 0;
        }
        assertEquals("one fetch besides okdownload's trial connections", 1, fetches);
        assertEquals(apk.length, progress[0]);
        File file = new File(dir, name);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The expected bytes' MD5 is written as upper-case hex, two digits per byte, and
        // checkAPKSecurity must accept the written file against it.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02X", b));
        }
        assertTrue(ADUtils.checkAPKSecurity(md5.toString(), file));
    }
}
