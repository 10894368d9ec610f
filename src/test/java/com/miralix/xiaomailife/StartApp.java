/*
 * Runs the launch path end to end with no assertions: launch opens the launcher activity, follow
 * waits for HomeActivity and opens it, and waitFor blocks until the tab strip shows text. The
 * visible texts and web page URLs of the home window are then printed with an [app] prefix.
 */
package com.miralix.xiaomailife;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.miralix.mainlibs.home.HomeActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.util.concurrent.Callable;

/**
 * The start command (README): the app as a phone starts it, under Robolectric. The backend
 * stand-in starts, the manifest's launcher intent opens the first activity, the activities the
 * app starts are opened in turn until the home screen shows its tabs, then the activity in front
 * and the texts (and web page) on its screen are printed. Its name matches none of surefire's test
 * patterns, so the normal test run leaves it out; -Dtest=StartApp runs it.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity first = launch(null);
        System.out.println("[app] opened " + first.getClass().getName());
        // follow passes over any other intents started on the way, so screens between the first
        // one and home are never opened.
        final HomeActivity home = follow(HomeActivity.class);
        final View tabStrip = home.findViewById(R.id.fragment_home_tab_view);
        // An empty tab strip means home has not yet shown its tabs; waitFor pumps the looper until
        // it has.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(tabStrip).isEmpty();
            }
        });
        System.out.println("[app] in front: " + home.getClass().getName());
        for (String text : texts(home.getWindow().getDecorView())) {
            System.out.println("[app]   " + text);
        }
        printWebPages(home.getWindow().getDecorView());
    }

    private static void printWebPages(View view) {
        // Same visibility rule as texts, so pages in hidden or off-screen views are not printed.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // A WebView's own children are not searched, so a WebView nested inside another is never
        // reached.
        if (view instanceof WebView) {
            System.out.println("[app]   (web page) " + loadedUrl((WebView) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printWebPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
