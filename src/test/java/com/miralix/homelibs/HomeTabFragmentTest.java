/*
 * Exercises the home tab fragment inside HomeActivity. Tabs loaded from the server fill both the
 * strip and the more grid, and tapping a tab loads its page in the fragment's web view.
 * Pull-to-refresh and two broadcasts each reload the home page. The progress bar returns on a new
 * load, and the search box asks for login first. openHome must run first in each test, because it
 * sets home and page and waits for the tabs.
 */
package com.miralix.homelibs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miralix.baselibs.activity.SearchHomeActivity;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.view.CusWebView;
import com.miralix.loginlibs.LoginActivity;
import com.miralix.mainlibs.home.HomeActivity;
import com.miralix.xiaomailife.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

public class HomeTabFragmentTest extends AppTest {

    private HomeActivity home;
    private CusWebView page;

    private void openHome() throws Exception {
        launch(null);
        home = follow(HomeActivity.class);
        page = home.findViewById(R.id.fragment_home_webview);
        final View strip = home.findViewById(R.id.fragment_home_tab_view);
        // Tab titles arrive asynchronously from the server, so nothing is tapped before the strip
        // has text.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(strip).isEmpty();
            }
        });
    }

    /**
     * Clicks the first TextView, in depth-first order starting at in, whose text equals text
     * exactly. It then runs the main looper so the click's posted work is done. The test fails if
     * no view matches.
     */
    private void tap(View in, String text) {
        for (View view : views(in)) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Flattens the tree in pre-order with the root first, so views(in) includes in itself.
     */
    private static ArrayList<View> views(View view) {
        ArrayList<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    /**
     * Blanks the page, so that what loads next shows.
     */
    private void blank() {
        page.loadUrl("about:blank");
    }

    /**
     * Polls until the web view reports url as its loaded page.
     */
    private void awaitPage(final String url) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return url.equals(loadedUrl(page));
            }
        });
    }

    @Test
    public void serversTabsFillTheStripAndTheMoreGridAndEachOpensItsPage() throws Exception {
        openHome();
        View strip = home.findViewById(R.id.fragment_home_tab_view);
        assertEquals(Arrays.asList("精选", "食品", "数码", "会员"), texts(strip));
        // Before any tap, the home page url is loaded.
        assertEquals(AppConstants.getXMHomePageUrl(), loadedUrl(page));

        tap(strip, "食品");
        assertEquals(AppConstants.getHostAddress() + "/h5/home.html?cat=food", loadedUrl(page));

        home.findViewById(R.id.fragment_home_tab_more).performClick();
        View grid = home.findViewById(R.id.fragment_home_tab_more_list);
        // The looper is idled before the grid is read, so the work the click posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("精选", "食品", "数码", "会员"), texts(grid));
        tap(grid, "数码");
        assertEquals(AppConstants.getHostAddress() + "/h5/home.html?cat=digital", loadedUrl(page));
        // Picking from the grid hides it and brings the tab strip layout back.
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_home_tab_layout).getVisibility());
    }

    @Test
    public void pullingDownAndAppBroadcastsReloadThePage() throws Exception {
        openHome();
        // The page is blanked before each trigger, so awaitPage passes only if that trigger
        // reloaded the home page.
        blank();
        View refresh = home.findViewById(R.id.fragment_home_webview_refresh);
        long now = SystemClock.uptimeMillis();
        // A down at y 50, moves from y 100 to 500 in steps of 50, and an up at 500: a 450-pixel
        // downward drag, all sharing one timestamp.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 500; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 500, 0));
        awaitPage(AppConstants.getXMHomePageUrl());

        blank();
        // The same reload through the app broadcast with type tab_refresh and a tab_refresh_num
        // list.
        app.sendBroadcast(new Intent("com.miralix.xiaomailife").putExtra("type", "tab_refresh")
                .putExtra("tab_refresh_num", new ArrayList<>(Arrays.asList(2, 0))));
        awaitPage(AppConstants.getXMHomePageUrl());

        blank();
        app.sendBroadcast(new Intent("com.miralix.mainlibs.home").putExtra("type", "LoginBindSuccesss"));
        awaitPage(AppConstants.getXMHomePageUrl());
    }

    @Test
    public void theNextLoadAfterAFinishedPageShowsTheProgressBarAgain() throws Exception {
        openHome();
        View bar = home.findViewById(R.id.fragment_home_progress);
        // Calls the clients directly instead of loading a page. A finished page hides the bar, and
        // any later progress report shows it again.
        page.getWebViewClient().onPageFinished(page, AppConstants.getXMHomePageUrl());
        assertEquals(View.INVISIBLE, bar.getVisibility());
        page.getWebChromeClient().onProgressChanged(page, 30);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void searchBoxOpensSearchForLoggedInUsersOnly() throws Exception {
        openHome();
        // Drops activities started while opening home, so started() checks only what the search
        // click launched.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.fragment_home_search_layout).performClick();
        // Without a logged-in user the click leads to LoginActivity; after logIn the same click
        // opens search.
        started(LoginActivity.class);
        logIn("tvm-search-1");
        home.findViewById(R.id.fragment_home_search_layout).performClick();
        started(SearchHomeActivity.class);
    }
}
