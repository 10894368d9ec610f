/*
 * Hosts the app's four main tabs in a non-swipeable ViewPager whose pages are fragments looked up
 * through ARouter, with a BottomNavigationView kept in step by the pager's page listener. Tab
 * switches come from taps on the bar, the extras of a push message that opened the activity,
 * in-app broadcasts dispatched by their "type" extra, and the codes read by jumpToTab. These
 * switches move the pager, set isHomeTabActive and report the 1-based tab number to
 * XmHomeAgentWrapper. From the bar, tabs other than home need a logged-in user. On each resume a
 * logged-in user's push alias is bound, and unless an upgrade is pending, stored scheme links and
 * clipboard text are consumed once.
 */
package com.miralix.mainlibs.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.miralix.adlibs.utils.ShowInterstitialADUtils;
import com.miralix.baselibs.activity.BaseActivity;
import com.miralix.baselibs.activity.SearchHomeActivity;
import com.miralix.baselibs.commonui.activity.HtmlActivity;
import com.miralix.baselibs.dialog.ClipDetailDialog;
import com.miralix.baselibs.manager.ClipMsgManager;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.manager.YaoTaskExecutor;
import com.miralix.baselibs.manager.YaoTaskManager;
import com.miralix.baselibs.model.UpdateProgress;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.BottomNavigationViewUtil;
import com.miralix.baselibs.utils.DensityUtil;
import com.miralix.baselibs.utils.LocationTool;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.baselibs.utils.VersionController;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.baselibs.view.NoScrollViewPager;
import com.miralix.mainlibs.R;
import com.miralix.mainlibs.adapter.HomeTabsAdapter;
import com.miralix.mainlibs.presenter.HomePagePresenter;
import com.miralix.mainlibs.utils.ConfigUtil;
import com.miralix.statistics.wrapper.XmHomeAgentWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/main/homeActivity")
public class HomeActivity extends BaseActivity<HomePageContract.IHomePageView, HomePagePresenter> implements ViewTreeObserver.OnGlobalLayoutListener, WeakHandler.IHandler, HomePageContract.IHomePageView {
    /**
     * Badge text inside numberView; showTabMsg changes only its visibility and margins.
     */
    private TextView tabMsgText;
    private NoScrollViewPager contentViewPager;
    private HomeTabsAdapter tabsAdapter;
    private BottomNavigationView bottomNavigationView;
    /**
     * Used only to post the deferred launch and clean-up runnables in handleSchemeJump;
     * handleMessage does nothing with messages.
     */
    private WeakHandler mHandler = new WeakHandler(this);
    /**
     * Replaced in loadViewsData by the extras map of the push message that opened the activity,
     * which may be null there.
     */
    private HashMap<String, String> pushExtras = new HashMap<>();
    /**
     * Menu item last checked; while it is null, onPageSelected treats menu item 0 as the checked
     * one.
     */
    private MenuItem selectedMenuItem;
    private BottomNavigationMenuView navigationMenuView;
    /**
     * View of the fourth menu item, which receives the badge layout inflated in initViews.
     */
    private BottomNavigationItemView numberItemView;
    private View numberView;

    @Override
    protected HomePageContract.IHomePageView getPresenterView() {
        return getHomeView();
    }

    @Override
    protected HomePagePresenter initPresenter() {
        return buildHomePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.requestData();
        LocationTool.getInstance().startLocation();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bottomNavigationView = findViewById(R.id.act_home_page_tabs);
        BottomNavigationViewUtil.disableShiftMode(bottomNavigationView);
        // A null tint list makes the bar draw each icon in its own colours instead of tinting it.
        bottomNavigationView.setItemIconTintList(null);
        // Item 0 is selected before the listener is attached, so this initial selection does not
        // run selectTab.
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(0).getItemId());
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationItemListener);
        // The first child of a BottomNavigationView is its menu view, and child 3 of that is the
        // fourth tab's item view.
        navigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        numberItemView = (BottomNavigationItemView) navigationMenuView.getChildAt(3);
        // Inflated with attachToRoot false and then added to the item view, so the badge sits
        // inside the fourth tab and not beside the menu.
        numberView = LayoutInflater.from(this).inflate(R.layout.item_home_tab_num, navigationMenuView, false);
        numberItemView.addView(numberView);
        tabMsgText = numberView.findViewById(R.id.item_home_tab_txt);

        contentViewPager = findViewById(R.id.act_home_fragment_layout);
        // Swiping is off, so pages change only through setCurrentItem calls in this class.
        contentViewPager.setPagerEnabled(false);
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the bar's checked item in step with the page, because the bar listener returns
            // false and never checks items itself.
            @Override
            public void onPageSelected(int position) {
                if (selectedMenuItem != null) {
                    selectedMenuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }

                // Relies on menu order matching page order: page 2 checks menu item 2.
                selectedMenuItem = bottomNavigationView.getMenu().getItem(position);
                selectedMenuItem.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabsAdapter = new HomeTabsAdapter(getSupportFragmentManager());
        contentViewPager.setAdapter(tabsAdapter);
        List<Fragment> list = new ArrayList<>();
        // List order fixes the page index, so home is page 0 and personal is page 3, matching the
        // indices used by selectTab, jumpToTab and the push codes.
        Fragment homeFragment = (Fragment) ARouter.getInstance().build("/home/HomeTabFragment").navigation();
        Fragment vipFragment = (Fragment) ARouter.getInstance().build("/vip/VipTabFragment").navigation();
        Fragment shopFragment = (Fragment) ARouter.getInstance().build("/shop/DiscountsFragment").navigation();
        Fragment personalFragment = (Fragment) ARouter.getInstance().build("/personal/PersonalTabFragment").navigation();
        list.add(homeFragment);
        list.add(vipFragment);
        list.add(shopFragment);
        list.add(personalFragment);
        tabsAdapter.setList(list);
        // A limit of 3 keeps all four pages alive, so switching tabs never destroys and rebuilds a
        // fragment.
        contentViewPager.setOffscreenPageLimit(3);
        contentViewPager.setCurrentItem(0);
        XmHomeAgentWrapper.onHomeBottomTab(this, "1");
        MobPush.setClickNotificationToLaunchMainActivity(true);

        // Registered here and removed in onDestroy.
        MobPush.addPushReceiver(pushReceiver);
    }

    /**
     * Every callback only logs the message or error code.
     */
    private MobPushReceiver pushReceiver = new MobPushReceiver() {
        @Override
        public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
            LogUtil.e("HomeActivity", "onCustomMessageReceive" + message.toString());
        }

        @Override
        public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
            LogUtil.e("HomeActivity", "onNotifyMessageReceive" + message.toString());
        }

        @Override
        public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
            LogUtil.e("HomeActivity", "onNotifyMessageOpenedReceive" + message.toString());
        }

        @Override
        public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
            LogUtil.e("HomeActivity", "onTagsCallback" + errorCode);
        }

        @Override
        public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
            LogUtil.e("HomeActivity", "onAliasCallback" + errorCode);
        }
    };

    @Override
    protected void loadViewsData() {
        super.loadViewsData();

        //处理推送打开app的跳转
        Bundle bundle = getIntent().getExtras();
        // A non-empty "url" extra wins and opens in HtmlActivity; otherwise "native" picks a tab
        // or screen for a logged-in user, and a logged-out user is sent to the login screen
        // instead.
        if (null != bundle) {
            MobPushNotifyMessage msg = (MobPushNotifyMessage) bundle.getSerializable("msg");
            if (null != msg) {
                pushExtras = msg.getExtrasMap();
                if (null != pushExtras) {
                    String url = pushExtras.get("url");
                    String item = pushExtras.get("native");
                    if (!TextUtils.isEmpty(url)) {
                        HtmlActivity.launchActivity(this, HtmlActivity.TYPE_NORMAL, "", url, 0);
                    } else if (!TextUtils.isEmpty(item)) {
                        if (LocalUserModelManager.getInstance().isLogin()) {
                            // Codes 100 to 103 show pages 0 to 3, which is one lower than the
                            // codes jumpToTab uses for the same pages; 201 opens search without
                            // changing tab, and any other code does nothing. For example "102"
                            // shows page 2 and reports "3".
                            switch (item) {
                                case "100":
                                    contentViewPager.setCurrentItem(0);
                                    isHomeTabActive = true;
                                    XmHomeAgentWrapper.onHomeBottomTab(this, "1");
                                    break;
                                case "101":
                                    contentViewPager.setCurrentItem(1);

                                    isHomeTabActive = false;

                                    XmHomeAgentWrapper.onHomeBottomTab(this, "2");

                                    break;
                                case "102":
                                    contentViewPager.setCurrentItem(2);
                                    isHomeTabActive = false;

                                    XmHomeAgentWrapper.onHomeBottomTab(this, "3");

                                    break;
                                case "103": //首页-我的Tab
                                    contentViewPager.setCurrentItem(3);
                                    isHomeTabActive = false;

                                    XmHomeAgentWrapper.onHomeBottomTab(this, "4");

                                    break;
                                case "201": //搜索页
                                    SearchHomeActivity.launchActivity(this);
                                    break;
                            }
                        } else {
                            ARouter.getInstance().build("/login/loginActivity").navigation();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected boolean enableAppBroadcast() {
        return true;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Only the "com.miralix.mainlibs.home" action is handled; its "type" extra picks the action
     * in dispatchAppAction.
     */
    @Override
    protected void handleAppBroadcast(Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "com.miralix.mainlibs.home":
                    LogUtil.i("HomeActivity", "registbroad god success");
                    String type = intent.getStringExtra("type");
                    LogUtil.i("HomeActivity", "type:" + type);
                    dispatchAppAction(type, intent);
                    break;
            }
        }
    }

    /**
     * True while the home page is shown; onResume shows the clipboard dialog only then.
     * onPageSelected does not touch it, so every path that switches pages sets it alongside.
     */
    private boolean isHomeTabActive = true;

    /**
     * Home switches freely, while the other three tabs go through the login check in selectTab.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            selectedMenuItem = item;
            int id = item.getItemId();
            if (id == R.id.item_menu_tab_home) {
                isHomeTabActive = true;
                selectTab(false, 0);
            } else if (id == R.id.item_menu_tab_vip) {
                isHomeTabActive = false;
                selectTab(true, 1);
            } else if (id == R.id.item_menu_tab_search) {
                isHomeTabActive = false;
                selectTab(true, 2);
            } else if (id == R.id.item_menu_tab_personal) {
                isHomeTabActive = false;
                selectTab(true, 3);
            }
            // Returning false leaves checking to onPageSelected, so a tap that is redirected to
            // login keeps the old tab checked.
            return false;
        }
    };

    /**
     * With checkLogin set and no user logged in, opens the login screen and returns false without
     * moving the pager or reporting.
     */
    private boolean selectTab(boolean checkLogin, int item) {
        if (checkLogin && !LocalUserModelManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/login/loginActivity").navigation();

            return false;
        }
        // Passing false switches without animation; onPageSelected still runs when the page
        // changes.
        contentViewPager.setCurrentItem(item, false);

        // Reports the 1-based tab number, e.g. home as "1", as the other paths do.
        XmHomeAgentWrapper.onHomeBottomTab(this, String.valueOf(item + 1));
        return true;
    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    /**
     * initPresenter and getPresenterView delegate to these two hooks so a subclass can supply a
     * different view or presenter.
     */
    protected HomePageContract.IHomePageView getHomeView() {
        return this;
    }

    protected HomePagePresenter buildHomePresenter() {
        return new HomePagePresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.act_home_layout;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // An empty background step whose success callback calls ConfigUtil.initCrashReportManager,
        // so that call repeats on every focus change, gained or lost.
        YaoTaskManager.getInstance().addTaskPool(new YaoTaskExecutor<Void>() {

            @Override
            public Void exec() throws Exception {
                return null;
            }

            @Override
            public void onMainSuccess(Void data) {
                ConfigUtil.initCrashReportManager(getApplicationContext());
            }
        });
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public void showHomeView() {

    }

    @Override
    public void showTabMsg(int num) {
        // The badge is aligned to its parent's right edge; a positive count shows it with a 5 dp
        // top and 12 dp right margin, while zero or a negative count hides it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabMsgText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (num > 0) {
            layoutParams.setMargins(0, DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 12), 0);
            tabMsgText.setLayoutParams(layoutParams);

            tabMsgText.setVisibility(View.VISIBLE);
        } else {
            tabMsgText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initViews.
        MobPush.removePushReceiver(pushReceiver);
        // Drops the push alias that onResume sets for a logged-in user.
        MobPush.deleteAlias();
        try {
            // Any exception from the ad cleanup is printed and swallowed, so destruction always
            // completes.
            ShowInterstitialADUtils.getInstance().destory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty type is ignored, as is any type not listed below.
     */
    private void dispatchAppAction(String type, Intent intent) {
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "/news/NewsFragment":
                    contentViewPager.setCurrentItem(0, false);
                    isHomeTabActive = true;
                    XmHomeAgentWrapper.onHomeBottomTab(this, "1");
                    break;
                case "/lucky/luckyFragment":
                    // Opens the lucky screen with a callback whose methods all do nothing.
                    ARouter.getInstance().build("/lucky/LuckyActivity").navigation(this, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {

                        }

                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {

                        }
                    });
                    break;
                // The login and logout types both return the pager to the home page and report
                // "1".
                case "/login/loginActivity":
                    contentViewPager.setCurrentItem(0, false);
                    isHomeTabActive = true;
                    XmHomeAgentWrapper.onHomeBottomTab(this, "1");
                    break;
                case "/personal/personalFragment":
                    contentViewPager.setCurrentItem(3, false);
                    isHomeTabActive = false;
                    XmHomeAgentWrapper.onHomeBottomTab(this, "4");
                    break;
                case "jump_tab":
                    // The target tab comes from the "tabType" extra and is skipped when that extra
                    // is empty.
                    String tabType = intent.getStringExtra("tabType");
                    if (!TextUtils.isEmpty(tabType)) {
                        jumpToTab(tabType);
                    }
                    break;
                case "logout":
                    contentViewPager.setCurrentItem(0, false);
                    isHomeTabActive = true;

                    XmHomeAgentWrapper.onHomeBottomTab(this, "1");
                    break;
                case "refresh_msg_num":
                    mPresenter.requestMsgNum();
                    break;
                case "download_new_app":
                    // Only a positive progress is applied; the APK path is stored first when the
                    // download is marked finished, then the progress is passed on as an int.
                    UpdateProgress progress = (UpdateProgress) intent.getExtras().get("updateProgress");
                    if (progress != null) {
                        if (progress.getProgress() > 0) {
                            if (progress.isHasDownload()) {
                                VersionController.getInstance().setapkFilePath(progress.getFilePath());
                            }

                            LogUtil.d("HomeActivity", "download apk progress : " + progress.getProgress());
                            VersionController.getInstance().setProgress((int) progress.getProgress());
                        }
                    }

                    break;
                // These two types are recognized but take no action here.
                case "OpenHtmlEvent":
                case "OpenVideo":
                    break;
            }
        }
    }

    private void jumpToTab(String itemType) {
        // Codes 101 to 104 show pages 0 to 3, so "103" shows page 2 and reports "3"; any other
        // code changes nothing.
        switch (itemType) {
            case "101":
                contentViewPager.setCurrentItem(0, false);
                isHomeTabActive = true;

                XmHomeAgentWrapper.onHomeBottomTab(this, "1");
                break;
            case "102":
                contentViewPager.setCurrentItem(1, false);
                isHomeTabActive = false;

                XmHomeAgentWrapper.onHomeBottomTab(this, "2");
                break;
            case "103":
                contentViewPager.setCurrentItem(2, false);
                isHomeTabActive = false;

                XmHomeAgentWrapper.onHomeBottomTab(this, "3");
                break;
            case "104":
                contentViewPager.setCurrentItem(3, false);
                isHomeTabActive = false;

                XmHomeAgentWrapper.onHomeBottomTab(this, "4");
                break;
        }
    }

    /**
     * A stored HTML link takes priority over video parameters. Each well-formed stored value is removed
     * only after its posted runnable runs, so it is not handled again on the next resume.
     */
    private void handleSchemeJump() {
        // Both stored values are read up front; when both are present, the HTML link is handled
        // and the video parameters stay stored for a later resume.
        final String htmlUrl = SharedPreferencesUtil.getSchemaHtmlUrl(getApplicationContext());
        final String videoJson = SharedPreferencesUtil.getSchemaVideoParams(getApplicationContext());
        if (!TextUtils.isEmpty(htmlUrl)) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HtmlActivity.launchActivity(HomeActivity.this, HtmlActivity.TYPE_NORMAL, "", htmlUrl, 0);
                        SharedPreferencesUtil.removeSchemaHtmlUrl(getApplicationContext());
                    }
                });
            }
        } else if (!TextUtils.isEmpty(videoJson)) {
            // Expects "channel/nid" with a numeric nid, e.g. "tv/42" gives channel "tv" and nid
            // 42. A value without "/" or with a non-numeric nid is removed at once and ignored.
            int charIndex = videoJson.indexOf("/");
            String channel;
            long nid;
            try {
                // Only the first "/" splits the value, so "tv/a/3" makes the nid text "a/3", which
                // fails to parse and takes the catch path.
                channel = videoJson.substring(0, charIndex);
                nid = Long.parseLong(videoJson.substring(charIndex + 1));
            } catch (RuntimeException e) {
                SharedPreferencesUtil.removeSchemaVideoParams(getApplicationContext());
                return;
            }

            if (mHandler != null) {
                // Clearing is posted, so the stored parameters stay until the handler runs this
                // runnable.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesUtil.removeSchemaVideoParams(getApplicationContext());
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // For a logged-in user, the cached user's tvmid becomes the push alias, and the
            // registration id is requested with a callback that does nothing.
            if (LocalUserModelManager.getInstance().isLogin()) {
                MobPush.setAlias(LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
                MobPush.getRegistrationId(new MobPushCallback<String>() {
                    @Override
                    public void onCallback(String s) {
                        
                    }
                });
            }
            // A pending upgrade, as VersionController reports it, skips the scheme and clipboard
            // steps for this resume.
            if (VersionController.getInstance().isAppUpgrade(HomeActivity.this)) {
            } else if (LocalUserModelManager.getInstance().isLogin()) {

                handleSchemeJump();

                String clipData = ClipMsgManager.getInstance(HomeActivity.this).getClipData();
                // The dialog needs non-empty clip data and the home tab in view; otherwise the
                // data is kept for a later resume.
                if (!TextUtils.isEmpty(clipData) && isHomeTabActive) {
                    ClipDetailDialog dialog = ClipDetailDialog.newInstance(HomeActivity.this, ClipMsgManager.getInstance(HomeActivity.this).getClipData());
                    dialog.show(getSupportFragmentManager(), "search");
                    // Cleared right after showing, so the same text opens the dialog only once.
                    ClipMsgManager.getInstance(HomeActivity.this).setClipData("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish the activity: it sets the background flag, stores the time in
        // milliseconds and sends the task to the back, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.setBackgroundFlag(this.getApplicationContext(), true);
            SharedPreferencesUtil.setAppBackToLauncherLastTime(this.getApplicationContext(), System.currentTimeMillis());

            // With nonRoot false, Android moves the task only when this activity is the root of
            // its task.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
