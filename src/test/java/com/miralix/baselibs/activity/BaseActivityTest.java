/*
 * Takes a minimal BaseActivity subclass through Robolectric's lifecycle. It checks the order of
 * the hooks BaseActivity calls, the presenter binding and the ActivityManager top entry. It also
 * checks that app broadcasts, system broadcasts and EventBus events reach the screen while it
 * lives and stop reaching it once it is destroyed.
 */
package com.miralix.baselibs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.manager.ActivityManager;
import com.miralix.baselibs.manager.EventBusManager;
import com.miralix.baselibs.presenter.BasePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    /**
     * Each hook appends a line to steps, so one toString comparison checks both which hooks ran
     * and their order.
     */
    public static class Screen extends BaseActivity<Screen, BasePresenter<Screen>> {
        final List<String> steps = new ArrayList<>();

        @Override
        protected void preShowActivity(Intent intent) {
            steps.add("preShow " + intent.getStringExtra("url"));
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            // Recording the attachment state here shows that the presenter is already attached to
            // the view when initData runs.
            steps.add("initData attached=" + mPresenter.isViewAttached());
        }

        @Override
        protected void initViews() {
            steps.add("initViews");
        }

        @Override
        protected void loadViewsData() {
            steps.add("loadViewsData");
        }

        @Override
        protected BasePresenter<Screen> initPresenter() {
            return new BasePresenter<>();
        }

        @Override
        protected Screen getPresenterView() {
            return this;
        }

        @Override
        protected int setLayoutId() {
            // No layout resource is given; the test never looks up a view.
            return 0;
        }

        @Override
        protected boolean enableAppBroadcast() {
            // Both switches return true so that both kinds of receiver are registered; with false
            // the matching handle method would never be reached.
            return true;
        }

        @Override
        protected boolean enableSystemBroadcast() {
            return true;
        }

        @Override
        protected void handleAppBroadcast(Intent intent) {
            steps.add("app " + intent.getStringExtra("type"));
        }

        @Override
        protected void handleSystemBroadcast(Intent intent) {
            steps.add("system " + intent.getData());
        }

        /**
         * EventBus delivers by parameter type, so post("paid") reaches this method with "paid".
         */
        @Subscribe
        public void onEvent(String event) {
            steps.add("event " + event);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Test
    public void screenStartsInOrderAndHearsBroadcastsAndEventsUntilDestroyed() {
        Application app = TestApp.start();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class,
                new Intent(app, Screen.class).putExtra("url", "http://page")).setup();
        Screen screen = controller.get();
        // This is the required order: preShowActivity sees the intent first, initData already sees
        // an attached presenter, and only then do initViews and loadViewsData run.
        assertEquals("[preShow http://page, initData attached=true, initViews, loadViewsData]", screen.steps.toString());
        assertSame(screen, screen.mPresenter.getView());
        assertEquals(Screen.class.getName(), ActivityManager.getScreenManager().getTopActivityName());

        // These are the action and extra that the assertion below expects handleAppBroadcast to
        // have recorded as "app logout".
        app.sendBroadcast(new Intent("com.miralix.mainlibs.home").putExtra("type", "logout"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        EventBusManager.getInstance().post("paid");
        // Broadcasts and events are delivered on the main looper, so it is idled before checking.
        // containsAll is used because their order is not fixed.
        TestApp.awaitIdle();
        assertTrue(screen.steps.containsAll(java.util.Arrays.asList("app logout", "system package:com.example.game", "event paid")));

        controller.destroy();
        // The count is taken right after destroy; any later delivery would make the list longer.
        int heard = screen.steps.size();
        app.sendBroadcast(new Intent("com.miralix.mainlibs.home").putExtra("type", "login"));
        EventBusManager.getInstance().post("late");
        TestApp.awaitIdle();
        assertEquals(heard, screen.steps.size());
        assertTrue(screen.isDestroyed);
        assertEquals(null, screen.mPresenter.getView());
        // With the only screen gone, the manager reports an empty name rather than null.
        assertEquals("", ActivityManager.getScreenManager().getTopActivityName());
    }
}
