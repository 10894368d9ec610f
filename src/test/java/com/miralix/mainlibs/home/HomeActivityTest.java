/*
 * Exercises HomeActivity. Bottom tabs past the first ask for login, then show their pages.
 * Broadcasts switch tabs, logout returns to the first tab, and back sends the app to the
 * background. Closing home right after it starts must not fail. Deep links, push notifications and
 * copied text open their pages or panels over home. MobclickAgent is replaced by a shadow that
 * records event names, so tab analytics can be checked.
 */
package com.miralix.mainlibs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.miralix.baselibs.commonui.activity.HtmlActivity;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.manager.ClipMsgManager;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.loginlibs.LoginActivity;
import com.miralix.mainlibs.R;
import com.miralix.statistics.ShadowMobclickAgent;
import com.miralix.xiaomailife.AppTest;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@Config(shadows = ShadowMobclickAgent.class)
public class HomeActivityTest extends AppTest {

    private HomeActivity home;
    private ViewPager pages;

    private void openHome(Intent extras) throws Exception {
        launch(extras);
        home = follow(HomeActivity.class);
        pages = home.findViewById(R.id.act_home_fragment_layout);
    }

    /**
     * Clicks the bottom navigation item and idles the looper, so the page switch has happened
     * before the test reads it.
     */
    private void tapTab(int itemId) {
        ((BottomNavigationView) home.findViewById(R.id.act_home_page_tabs)).findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the web view up by id on every poll, since a tab's page may not exist yet when the
     * wait starts.
     */
    private void awaitPage(final int id, final String url) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                WebView page = home.findViewById(id);
                return url.equals(loadedUrl(page));
            }
        });
    }

    /**
     * Sends a home-action broadcast with the given type, plus one string extra when key is not
     * null, then idles so the receiver has run.
     */
    private void tell(String type, String key, String value) {
        Intent intent = new Intent("com.miralix.mainlibs.home").putExtra("type", type);
        if (key != null) {
            intent.putExtra(key, value);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsPastHomeAskForLoginFirstThenShowTheirPages() throws Exception {
        openHome(null);
        shadowOf(app).clearNextStartedActivities();
        tapTab(R.id.item_menu_tab_vip);
        // Without login the pager stays on the first page and the login screen opens instead.
        assertEquals(0, pages.getCurrentItem());
        started(LoginActivity.class);

        logIn("tvm-home-1");
        // Events from earlier steps are cleared so only the tap below is recorded.
        ShadowMobclickAgent.events.clear();
        tapTab(R.id.item_menu_tab_vip);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("[Home_Bottom_2]", ShadowMobclickAgent.events.toString());
        awaitPage(R.id.fragment_vip_webview, AppConstants.getXMVipPageUrl());
        tapTab(R.id.item_menu_tab_search);
        assertEquals(2, pages.getCurrentItem());
        // The third tab loads the task host page.
        awaitPage(R.id.shop_webview, AppConstants.getTaskHost());
        tapTab(R.id.item_menu_tab_personal);
        assertEquals(3, pages.getCurrentItem());
        assertTrue(texts(home.getWindow().getDecorView()).contains("user tvm-home-1"));
    }

    @Test
    public void broadcastsSwitchTabsAndBackLeavesTheAppRunning() throws Exception {
        logIn("tvm-home-2");
        openHome(null);
        // jump_tab with tabType 103 selects the page at index 2.
        tell("jump_tab", "tabType", "103");
        assertEquals(2, pages.getCurrentItem());
        // Logging out while on another tab returns the pager to the first page.
        AppUtils.logout(app, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pages.getCurrentItem());

        // Back is consumed and moves the app to the background without finishing home.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(AppUtils.isBackground(app));
        assertFalse(home.isFinishing());
    }

    @Test
    public void closingHomeRightAfterItStartsLeavesNoPageLoadBehind() throws Exception {
        logIn("tvm-home-5");
        launch(null);
        // Builds HomeActivity from the intent that launch started, sets it up, then tears it down
        // at once. Idling for a second then runs any work it had delayed, which must not fail on
        // the destroyed activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void sharedLinkOpensItsPageOverHome() throws Exception {
        logIn("tvm-home-3");
        String page = AppConstants.getShopHost();
        // The page to open is url-encoded into the deep link's url parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xiaomailife://app?action=open_url&url=" + Uri.encode(page)));
        // The component is resolved from the manifest, so the link goes to whichever activity
        // declares the xiaomailife scheme.
        link.setComponent(app.getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
        open(link);
        follow(HomeActivity.class);
        // After home opens, HtmlActivity is started with the url decoded back to the original.
        assertEquals(page, started(HtmlActivity.class).getStringExtra(HtmlActivity.URL));
    }

    @Test
    public void sharedVideoLinkWithoutANumericIdIsDroppedAndTheCopiedTextIsStillOffered() throws Exception {
        logIn("tvm-home-6");
        ClipMsgManager.getInstance(app).setClipData("燕麦片");
        // channel_id is not numeric, so the link is dropped and no video parameters are stored.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xiaomailife://app?action=open_video&channel_name=tv&channel_id=abc"));
        link.setComponent(app.getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
        open(link);
        home = follow(HomeActivity.class);
        assertNull(SharedPreferencesUtil.getSchemaVideoParams(app));
        // The copied text still brings up the fragment tagged search over home.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("search"));
    }

    /**
     * What MobPush puts in the "msg" extra of a notification the user taps (the stand-in has no
     * setter for what MobPush fills in).
     */
    private static MobPushNotifyMessage notification(HashMap<String, String> extras) throws Exception {
        MobPushNotifyMessage message = new MobPushNotifyMessage();
        // Writes the private extrasMap field directly through reflection.
        Field field = MobPushNotifyMessage.class.getDeclaredField("extrasMap");
        field.setAccessible(true);
        field.set(message, extras);
        return message;
    }

    @Test
    public void pushNotificationOpensItsPageOverHome() throws Exception {
        logIn("tvm-home-4");
        HashMap<String, String> extras = new HashMap<>();
        extras.put("url", AppConstants.getShopHost());
        // The message goes into the msg extra of the launch intent, as a tapped notification would
        // deliver it.
        openHome(new Intent().putExtra("msg", notification(extras)));
        assertEquals(AppConstants.getShopHost(), started(HtmlActivity.class).getStringExtra(HtmlActivity.URL));
    }
}
