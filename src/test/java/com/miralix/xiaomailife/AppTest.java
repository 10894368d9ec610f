package com.miralix.xiaomailife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

/**
 * Base of the tests that run the app as it starts: the manifest's application, the backend
 * stand-in on its port, nobody logged in. The phone's part is played here: activities that the
 * app starts are opened in turn ({@link #follow}). After each test ARouter forgets its routes (it
 * keeps them across tests), the cached user is dropped and the stand-in stopped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendServer.start();
    }

    @After
    public void reset() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        LocalUserModelManager.getInstance().setCachedUserModel(null);
        BackendServer.stop();
    }

    /**
     * Runs the main looper, 50 ms of clock at a time, while workers answer, until the condition
     * holds; fails after 20 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /**
     * Opens the activity of the manifest's launcher intent, as the launcher does.
     */
    protected Activity launch(Intent extras) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            launch.fillIn(extras, Intent.FILL_IN_DATA);
            launch.putExtras(extras);
        }
        return open(launch);
    }

    /**
     * Opens the activity an intent names, resumed and in focus.
     */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        activity.onWindowFocusChanged(true);
        return activity;
    }

    /**
     * Waits until the app starts an activity of the given class; other started intents (the
     * permission dialog, WeChat) pass by.
     */
    public static Intent started(final Class<? extends Activity> type) throws Exception {
        final Intent[] found = new Intent[1];
        final Application application = RuntimeEnvironment.getApplication();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while (found[0] == null && (next = shadowOf(application).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /**
     * Waits until the app starts an activity of the given class and opens it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> type) throws Exception {
        return (T) open(started(type));
    }

    /**
     * A logged-in user, as a login leaves it.
     */
    protected static UserModel logIn(String tvmid) {
        UserModel user = new UserModel();
        user.setTvmid(tvmid);
        user.setToken("token-" + tvmid);
        user.setNickname("user " + tvmid);
        LocalUserModelManager.getInstance().setCachedUserModel(user);
        return user;
    }

    /**
     * The page an X5 WebView last loaded: without an X5 core (Robolectric) it shows it in a
     * system WebView, whose shadow records loads.
     */
    public static String loadedUrl(com.tencent.smtt.sdk.WebView view) {
        return shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl();
    }

    /**
     * The texts shown on screen in the view tree, in order (views scrolled out of sight, such as a
     * pager's other pages, left out).
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
