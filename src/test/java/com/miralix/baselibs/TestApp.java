/*
 * Resets the library's process-wide state by reflection and then runs BaseApplicationLike.onCreate
 * on the Robolectric application, so each test starts as a new process would. await and awaitIdle
 * pump the main looper, so callbacks posted there actually run. setStatic writes private static
 * fields for these helpers and for other tests. start must come before any other use of the
 * library in a test, because onCreate rebuilds the singletons that the resets clear.
 */
package com.miralix.baselibs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.crash.NewCrashHandler;
import com.miralix.baselibs.db.datahelper.CommonDatabaseHelper;
import com.miralix.baselibs.manager.ActivityManager;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.utils.DeviceIdFactory;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Starts the base library's application on Robolectric's, as a fresh process would: the
 * library's singletons that hold a context, a database or a path are cleared first.
 */
public final class TestApp {

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        // The default handler and NewCrashHandler's instance are both cleared, so onCreate
        // installs its handler anew rather than keeping the one from an earlier test.
        Thread.setDefaultUncaughtExceptionHandler(null);
        setStatic(NewCrashHandler.class, "instance", null);
        setStatic(com.miralix.yaoweblibrary.utils.FileUtils.class, "rootPath", null);
        // An empty map replaces FileProvider's static cache, so path configurations are read again
        // against this test's context instead of an earlier one.
        setStatic(FileProvider.class, "sCache", new HashMap<String, Object>());
        CommonDatabaseHelper.release();
        LocalUserModelManager.getInstance().setCachedUserModel(null);
        DeviceIdFactory.getInstance().destroy();
        try {
            // The screen manager's activity collection is emptied, so getTopActivityName starts
            // with no activity from an earlier test.
            Field activities = ActivityManager.class.getDeclaredField("activities");
            activities.setAccessible(true);
            ((java.util.Collection<?>) activities.get(ActivityManager.getScreenManager())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // onCreate runs only after every reset above, so it recreates what was cleared.
        new BaseApplicationLike(app, 0, false, 0L, 0L, new Intent()).onCreate();
        return app;
    }

    /**
     * Runs the main looper until the condition holds (10 s at most).
     */
    public static void await(Callable<Boolean> done) throws Exception {
        // The deadline is 10000 ms from now. The condition is checked before each idle, so one
        // that already holds returns after a single final idle.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The 10 ms pause gives background work, such as a network call, time to finish
            // between looper passes.
            Thread.sleep(10);
        }
        // A last idle runs whatever the final step posted, so callers see the screen settled and
        // not just the condition met.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void awaitIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void setStatic(Class<?> clazz, String name, Object value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            // The null receiver works because the field is static. Reflective failures, such as a
            // misspelt field name, are rethrown unchecked so callers need no throws clause.
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
