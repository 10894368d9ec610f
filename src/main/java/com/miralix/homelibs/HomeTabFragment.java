/*
 * Shows a home screen that loads pages into one pull-to-refresh web view, with a row of tabs and
 * an overlay grid listing the same tabs, each tab loading its own URL. initData wires the views,
 * builds the web view through onLazyInitView and asks HomeTabPresenter for the page id. The
 * presenter then calls setPageId, which requests tab data, and that data arrives in refreshTabData
 * to fill the tab row and grid. Every reload goes through the WeakHandler: MSG_WEB_LOAD_START
 * loads currentUrl and arms MSG_WEB_LOAD_TIMEOUT, which stops the refresh spinner after five
 * seconds unless onPageFinished or onReceivedError cancels it first. Pull-to-refresh, login and
 * logout broadcasts and tab-refresh broadcasts all reload by sending MSG_WEB_LOAD_START, so
 * currentUrl is the shared state that decides what page comes back.
 */
package com.miralix.homelibs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.andview.refreshview.XRefreshView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.sdk.WebChromeClient;
import com.miralix.baselibs.activity.BaseActivity;
import com.miralix.baselibs.activity.SearchHomeActivity;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.fragment.BaseFragment;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.model.HomePageIDModel;
import com.miralix.baselibs.model.HomeTabModel;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.utils.DensityUtil;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.OSUtils;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.baselibs.utils.YaoWebGetOutDataImp;
import com.miralix.baselibs.view.CusWebView;
import com.miralix.baselibs.view.CusXRefreshWebView;
import com.miralix.baselibs.view.CustomHeaderView;
import com.miralix.homelibs.adapter.TabMoreAdapter;
import com.miralix.statistics.wrapper.XmHomeAgentWrapper;
import com.miralix.yaoweblibrary.YaoWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path so other modules can obtain the fragment through ARouter by
 * path.
 */
@Route(path = "/home/HomeTabFragment")
public class HomeTabFragment extends BaseFragment implements View.OnClickListener, WeakHandler.IHandler, HomeTabContract.IHomeTabView {
    private static final String TAG = "HomeTabFragment";
    /**
     * Handler message codes matched in handleMessage: START loads currentUrl, TIMEOUT closes the
     * pull-to-refresh header.
     */
    private static final int MSG_WEB_LOAD_START = 0x14a;
    private static final int MSG_WEB_LOAD_TIMEOUT = 0x14b;
    /**
     * Milliseconds the refresh header may stay open before MSG_WEB_LOAD_TIMEOUT closes it, if no
     * finish or error callback arrives first.
     */
    private static final int WEB_LOAD_TIME_OUT = 5000;

    private RelativeLayout webViewLayout;
    private CusXRefreshWebView refreshWebView;
    private ProgressBar progressBar;
    private CusWebView webView;
    /**
     * Set by onPause only after webView.onPause succeeds, checked by onResume so webView.onResume
     * runs only after a matching pause, and cleared in onDestroy.
     */
    boolean isOnPause = false; //是否onPause
    /**
     * Cleared whenever MSG_WEB_LOAD_START is handled; while true, becoming visible in
     * setUserVisibleHint triggers a reload.
     */
    private boolean needsReload = false;
    /**
     * URL that the next MSG_WEB_LOAD_START loads; it starts as the home page URL and changes
     * whenever a tab is chosen, so pull-to-refresh and broadcast reloads keep the selected tab's
     * page.
     */
    private String currentUrl;
    /**
     * Dispatches queued messages back to handleMessage through IHandler, and also runs the delayed
     * progress-bar hide.
     */
    private WeakHandler mHandler = new WeakHandler(this);
    private RelativeLayout topLayout;
    private String pageId;

    private CommonTabLayout tabLayout;
    /**
     * Tab titles handed to the tab layout; refreshTabData appends to this list and never clears
     * it.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Tab names and URLs from the latest refreshTabData; an index in the tab row or the grid is
     * used directly as an index here. refreshTabData replaces the whole list rather than editing
     * it.
     */
    private List<HomeTabModel.HomeTabItemName> tabItemNames;
    /**
     * Filled only by the second broadcast action and kept until the next one arrives, so a later
     * "tab_refresh" type from either action reuses the last list received.
     */
    private List<Integer> tabRefreshNums; // 需要刷新的标签序号

    private ImageView closeButton;
    private ImageView moreButton;
    private RelativeLayout allTabLayout;

    private RecyclerView moreList;
    private TabMoreAdapter moreAdapter;
    private LinearLayout tabContainer;
    private View shadowView;
    private RelativeLayout searchLayout;

    @Override
    protected Object getPresenterView() {
        return getHomeTabView();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createHomeTabPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The home page URL is the default before any tab is chosen; tab index 0 always maps back
        // to it.
        currentUrl = AppConstants.getXMHomePageUrl();
        shadowView = rootLayout.findViewById(R.id.fragment_home_shadow);
        shadowView.setOnClickListener(this);
        searchLayout = rootLayout.findViewById(R.id.fragment_home_search_layout);
        searchLayout.setOnClickListener(this);
        closeButton = rootLayout.findViewById(R.id.fragment_home_tab_close);
        closeButton.setOnClickListener(this);
        moreButton = rootLayout.findViewById(R.id.fragment_home_tab_more);
        moreButton.setOnClickListener(this);
        tabContainer = rootLayout.findViewById(R.id.fragment_home_tab_layout);
        allTabLayout = rootLayout.findViewById(R.id.fragment_home_tab_all_layout);
        tabLayout = rootLayout.findViewById(R.id.fragment_home_tab_view);
        tabLayout.setIndicatorStyle(3, R.mipmap.img_home_top_tab_indicator, 50);
        tabLayout.setTabSpaceEqual(false);
        moreList = rootLayout.findViewById(R.id.fragment_home_tab_more_list);
        // Four-column grid for the expanded list of all tabs.
        GridLayoutManager grid = new GridLayoutManager(mContext, 4);
        moreList.setLayoutManager(grid);

        tabItemNames = new ArrayList<>();
        // The adapter starts with this empty list; refreshTabData later replaces the field with
        // the server list and hands it to the adapter through addList.
        moreAdapter = new TabMoreAdapter(mContext, tabItemNames);
        moreAdapter.setCallback(new TabMoreAdapter.TabClickedCallback() {
            @Override
            public void onTabClicked(int position) {
                tabLayout.setCurrentTab(position);
                XmHomeAgentWrapper.onHomeTabItem(mContext, String.valueOf(position));
                // Index 0 always loads the home page URL rather than the first item's URL; other
                // indices read tabItemNames at tap time, so they see the list set by the latest
                // refreshTabData.
                if (position == 0) {
                    currentUrl = AppConstants.getXMHomePageUrl();
                    webView.loadUrl(currentUrl);
                } else {
                    currentUrl = tabItemNames.get(position).getUrl();
                    webView.loadUrl(currentUrl);
                }
                // Same four visibility changes as the close button and the shadow tap, returning
                // from the grid to the tab row.
                shadowView.setVisibility(View.GONE);
                moreList.setVisibility(View.GONE);
                allTabLayout.setVisibility(View.GONE);
                tabContainer.setVisibility(View.VISIBLE);
            }
        });
        moreList.setAdapter(moreAdapter);

        topLayout = rootLayout.findViewById(R.id.fragment_home_top_layout);

        progressBar = rootLayout.findViewById(R.id.fragment_home_progress);
        progressBar.setProgress(0);
        webViewLayout = rootLayout.findViewById(R.id.fragment_home_webview_layout);
        refreshWebView = rootLayout.findViewById(R.id.fragment_home_webview_refresh);
        // Only pull-down refresh is enabled; pull-up load-more stays off.
        refreshWebView.setPullLoadEnable(false);
        refreshWebView.setPullRefreshEnable(true);
        refreshWebView.setCustomHeaderView(new CustomHeaderView(getActivity(), -1));
        refreshWebView.setHeadMoveLargestDistence(getResources().getDimensionPixelSize(R.dimen.xrefresh_pull_height));
        refreshWebView.setMoveFootWhenDisablePullLoadMore(false);
        refreshWebView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Nothing happens when webView is null, for example after onDestroy. Otherwise the
                // timeout is rearmed and a normal load is queued; handleMessage rearms it again,
                // so the header closes at most about five seconds after the load starts unless the
                // page finishes first.
                if (webView != null) {
                    mHandler.removeMessages(MSG_WEB_LOAD_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(MSG_WEB_LOAD_TIMEOUT, WEB_LOAD_TIME_OUT);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_WEB_LOAD_START);
                    }
                }

            }
        });

        // Creates webView and queues the first load; the presenter request follows and later fills
        // the tabs through setPageId and refreshTabData.
        onLazyInitView(savedInstanceState);
        ((HomeTabPresenter) mPresenter).getPageId(mContext);
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return true;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_tab_layout;
    }


    /**
     * Sets up webView only while the fragment has an activity, since the setup casts getActivity()
     * to BaseActivity. Without one, webView stays null and no load is queued.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        LogUtil.i(TAG, "onLazyInitView");
        if (getActivity() != null) {
            webView = rootLayout.findViewById(R.id.fragment_home_webview);
            webView.setParentView(refreshWebView);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            webView.setOnTouchCallback(new CusWebView.onTouchCallback() {
                @Override
                public void onDispatchTouchEventCancel(MotionEvent ev) {
                    // Passes the cancelled touch event to the refresh container's reset, when the
                    // container exists.
                    if (refreshWebView != null) {
                        refreshWebView.reset(ev);
                    }
                }
            });
            webView.setScrollViewListener(new CusWebView.ScrollViewListener() {
                @Override
                public void onScrollChanged(com.tencent.smtt.sdk.WebView scrollView, int x, int y, int oldx, int oldy) {
                    // Pull-to-refresh is allowed only at scroll offset 0, and any other y leaves
                    // scrolling to the page. Example: scrolling to y=120 disables it, and
                    // returning to y=0 enables it again.
                    if (y == 0) {
                        refreshWebView.setIsParentCanScroll(true);
                        refreshWebView.setPullRefreshEnable(true);
                    } else {
                        refreshWebView.setIsParentCanScroll(false);
                        refreshWebView.setPullRefreshEnable(false);
                    }
                }
            });
            webView.setYaoWebViewUseActivity((BaseActivity) getActivity(), YaoWebGetOutDataImp.class);
            // This client and the one set with setYaoWebChromeClient both drive progressBar: this
            // one hides the bar and zeroes it 500 ms after progress reaches 100, while the other
            // shows it whenever progress is below 100.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int progress) {
                    LogUtil.d(TAG, "HtmlProgress progress=" + progress);
                    progressBar.setProgress(progress);
                    if (progress == 100) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                progressBar.setProgress(0);
                            }
                        }, 500);
                    }
                }
            });
            webView.setYaoWebChromeClient(new YaoWebView.WebChromeClientCallBack() {
                @Override
                public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int progress) {
                    if (progress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }

                @Override
                public void onReceivedTitle(final String title) {
                    if (!TextUtils.isEmpty(title)) {

                    }
                }
            });

            webView.setWebViewClient(new BridgeWebViewClient(webView) {
                @Override
                public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);
                }

                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // A finished or failed load cancels the pending timeout and closes the header
                    // itself; the bar becomes INVISIBLE here but GONE in the 100% progress
                    // callback.
                    mHandler.removeMessages(MSG_WEB_LOAD_TIMEOUT);
                    refreshWebView.stopRefresh();
                    progressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    mHandler.removeMessages(MSG_WEB_LOAD_TIMEOUT);
                    refreshWebView.stopRefresh();
                    progressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, SslError sslError) {
                    // 证书校验失败时不加载页面
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                    LogUtil.d("url", " shouldOverrideUrlLoading-encode == " + url);
                    // An empty URL returns true, so the web view does not load it; any other URL
                    // goes to the bridge client, which may treat it as a bridge message or let the
                    // load proceed.
                    return TextUtils.isEmpty(url) ? true : super.shouldOverrideUrlLoading(webView, url);
                }
            });
            // Queues the first load; it runs after this method returns, when the handler processes
            // the message.
            mHandler.sendEmptyMessage(MSG_WEB_LOAD_START);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        try {
            // Detaching the listener stops pull gestures from queuing new loads while the view is
            // torn down.
            refreshWebView.setXRefreshViewListener(null);
            if (webView != null) {
                // The web view is taken out of its parent first, then stopped, emptied of child
                // views and destroyed, in that order.
                if (webViewLayout != null) {
                    webViewLayout.removeView(webView);
                }
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                refreshWebView.stopRefresh();
            }
            if (tabLayout != null) {
                tabLayout.clearBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Drops a queued load so handleMessage does not reach the destroyed, now null,
            // webView; a pending timeout can still fire, and it only touches refreshWebView.
            mHandler.removeMessages(MSG_WEB_LOAD_START);
            webView = null;
            isOnPause = false;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WEB_LOAD_START:
                // Clears needsReload and rearms the timeout so that only the latest load's
                // deadline counts, then loads currentUrl.
                needsReload = false;
                mHandler.removeMessages(MSG_WEB_LOAD_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(MSG_WEB_LOAD_TIMEOUT, WEB_LOAD_TIME_OUT);

                LogUtil.i(TAG, "costUrl :" + currentUrl);
                // Throws if the web view was never created.
                webView.loadUrl(currentUrl);
                break;
            case MSG_WEB_LOAD_TIMEOUT:
                // Only the pull-to-refresh header is closed; the page load itself is not
                // cancelled.
                refreshWebView.stopRefresh();
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setLoadingText(String text) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Factory hooks that subclasses can override to supply another presenter or view;
     * initPresenter and getPresenterView both go through them.
     */
    protected HomeTabPresenter createHomeTabPresenter() {
        return new HomeTabPresenter();
    }

    protected HomeTabContract.IHomeTabView getHomeTabView() {
        return this;
    }

    @Override
    protected boolean enableAppBroadcast() {
        // Opting in makes the base class deliver app broadcasts to handleAppBroadcast.
        return true;
    }
    @Override
    protected void handleAppBroadcast(Intent intent) {
        String action = intent.getAction();
        // Null or empty actions are ignored.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                // Both actions pass the "type" extra to dealBroadcast; only the second one also
                // replaces tabRefreshNums from the serializable "tab_refresh_num" extra.
                case "com.miralix.mainlibs.home":
                    LogUtil.i(TAG, "registbroad god success");
                    String type = intent.getStringExtra("type");
                    LogUtil.i(TAG, "type:" + type);
                    dealBroadcast(type);
                    break;
                case "com.miralix.xiaomailife":
                    LogUtil.i(TAG, "registbroad god success");
                    type = intent.getStringExtra("type");
                    tabRefreshNums = (List<Integer>) intent.getSerializableExtra("tab_refresh_num");
                    LogUtil.i(TAG, "type:" + type);
                    dealBroadcast(type);
                    break;
            }
        }
    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    private void dealBroadcast(String type) {
        // Null, empty or unknown types do nothing.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                // Login binding and logout both reload currentUrl through the handler.
                case "LoginBindSuccesss":
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_WEB_LOAD_START);
                    }
                    break;
                case "logout":
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_WEB_LOAD_START);
                    }
                    break;
                case "tab_refresh":
                    // Reloads only when index 0 appears in tabRefreshNums, and what it reloads is
                    // currentUrl, whichever tab is showing. Each 0 in the list queues one more
                    // load: [2, 0] queues one load, [0, 0] queues two, and [1, 3] queues none.
                    if (tabRefreshNums != null && tabRefreshNums.size() > 0) {
                        for (int i = 0; i < tabRefreshNums.size(); i++) {
                            if (tabRefreshNums.get(i) == 0) {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(MSG_WEB_LOAD_START);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i(TAG, "setUserVisibleHint");
        // Becoming visible reloads only while needsReload is set.
        if (isVisibleToUser) {
            if (needsReload) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_WEB_LOAD_START);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int statusBarHeightId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");

        // getIdentifier returns 0 when the system dimension is missing, and the padding is then
        // left unchanged.
        if (statusBarHeightId > 0) {
            int status_bar_height = mContext.getResources().getDimensionPixelSize(statusBarHeightId);
            // The status bar height goes from px to dp and back to px through DensityUtil before
            // becoming the top padding, pushing topLayout below the status bar.
            int paddingTop = DensityUtil.px2dip(status_bar_height, mContext);
            topLayout.setPadding(0, DensityUtil.dip2px(mContext, paddingTop), 0, 0);
        }

        try {
            // webView.onResume runs only after a pause that onPause recorded; any exception is
            // printed and ignored.
            if (isOnPause) {
                webView.onResume();
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");
        try {
            // isOnPause is set only after webView.onPause succeeds; if webView is null, the
            // exception is caught and the flag stays false, so onResume then skips
            // webView.onResume.
            webView.onPause();
            isOnPause = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar text is applied only on systems that support the immersion bar.
        if (!OSUtils.isOSNotSupportImmersionBar()) {
            mImmersionBar.statusBarDarkFont(true, 1f).init();
        }

    }

    @Override
    public void setPageId(HomePageIDModel homePageIDModel) {
        // This is the middle link of getPageId → setPageId → getTabData → refreshTabData. It
        // stores the response's hlg value both in the field and in the global
        // AppConstants.APP_PAGE_ID, then requests the tabs for that id.
        pageId = homePageIDModel.getData().getPage().getHlg();
        AppConstants.APP_PAGE_ID = pageId;
        ((HomeTabPresenter) mPresenter).getTabData(pageId);
    }

    @Override
    public void refreshTabData(HomeTabModel homeTabModel) {
        // The field is replaced, so the grid callback and onTabSelect, which read it at tap time,
        // use these items. tabEntities is appended to without being cleared, so each call adds
        // titles after any already there.
        tabItemNames = homeTabModel.getData().getCnav().getCnav_name();
        for (int i= 0; i < tabItemNames.size(); i++) {
            // Both icon ids are passed as 0.
            tabEntities.add(new TabEntity(tabItemNames.get(i).getName(), 0, 0));
        }
        tabLayout.setTabData(tabEntities);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Same URL rule as the grid callback, but choosing from the row does not change
                // overlay visibility.
                if (position == 0) {
                    currentUrl = AppConstants.getXMHomePageUrl();
                    webView.loadUrl(currentUrl);
                } else {
                    currentUrl = tabItemNames.get(position).getUrl();
                    webView.loadUrl(currentUrl);
                }

                XmHomeAgentWrapper.onHomeTabItem(mContext, String.valueOf(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Hands the same items to the grid adapter, whose callback positions are then used as
        // indices into tabItemNames.
        moreAdapter.addList(tabItemNames);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.fragment_home_search_layout) {
            // Search opens only for a logged-in user; otherwise the login route opens instead.
            if (LocalUserModelManager.getInstance().isLogin()) {
                XmHomeAgentWrapper.onHomeSearch(mContext);
                SearchHomeActivity.launchActivity((Activity) mContext);
            } else {
                ARouter.getInstance().build("/login/loginActivity").navigation();
            }

        } else if (viewId == R.id.fragment_home_tab_more) {
            // Swaps the tab row for the expanded grid and its shadow; the close and shadow taps
            // undo exactly these four changes.
            tabContainer.setVisibility(View.GONE);
            allTabLayout.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            moreList.setVisibility(View.VISIBLE);
            XmHomeAgentWrapper.onHomeTabMore(mContext);
        } else if (viewId == R.id.fragment_home_tab_close) {
            shadowView.setVisibility(View.GONE);
            moreList.setVisibility(View.GONE);
            allTabLayout.setVisibility(View.GONE);
            tabContainer.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.fragment_home_shadow) {
            shadowView.setVisibility(View.GONE);
            moreList.setVisibility(View.GONE);
            allTabLayout.setVisibility(View.GONE);
            tabContainer.setVisibility(View.VISIBLE);
        }
    }
}
