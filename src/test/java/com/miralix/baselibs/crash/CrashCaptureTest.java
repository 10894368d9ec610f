/*
 * Starts the app with TestApp.start, lets a background thread die of an uncaught
 * IllegalStateException that has a cause, and expects exactly one .txt report in
 * FileUtils.getLogPath(app). The report must hold the stack trace, the cause and the package name.
 */
package com.miralix.baselibs.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashCaptureTest {

    @Test
    public void uncaughtExceptionIsWrittenToAReportFile() throws Exception {
        Application app = TestApp.start();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom", new ArithmeticException("root cause"));
            }
        });
        // join returns only after the thread has ended, and a thread's uncaught-exception handler
        // runs before it ends, so the report is complete when the directory is listed.
        worker.start();
        worker.join();

        // Exactly one file is expected, so the log directory must hold no earlier reports when
        // this test starts.
        File[] reports = new File(FileUtils.getLogPath(app)).listFiles();
        assertEquals(1, reports.length);
        assertTrue(reports[0].getName().endsWith(".txt"));
        String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
        assertTrue(report.contains("STACK_TRACE => java.lang.IllegalStateException: boom"));
        assertTrue(report.contains("java.lang.ArithmeticException: root cause"));
        assertTrue(report.contains("APP_PACKAGE_NAME => " + app.getPackageName()));
    }
}
