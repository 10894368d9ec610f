/*
 * Hosts a pull-to-refresh web page in a fragment and loads the member page URL only while the
 * local user is logged in. initData sets up the progress bar and refresh container and then calls
 * onLazyInitView, which configures the web view and posts message 330 after 300 ms. handleMessage
 * then either loads the URL or sets needsReload. Each load started here also arms message 331 as a
 * 5-second timeout that stops the refresh spinner, and a page finish or error removes it. App
 * broadcasts for login, logout or a tab-refresh list post 330 again, and becoming visible reposts
 * it when an earlier attempt found no login.
 */
package com.miralix.viplibs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.andview.refreshview.XRefreshView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.miralix.baselibs.activity.BaseActivity;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.fragment.BaseFragment;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.OSUtils;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.baselibs.utils.YaoWebGetOutDataImp;
import com.miralix.baselibs.view.CusWebView;
import com.miralix.baselibs.view.CusXRefreshWebView;
import com.miralix.baselibs.view.CustomHeaderView;
import com.miralix.yaoweblibrary.YaoWebView;

import java.util.List;

/**
 * description: 会员通
 */
@Route(path = "/vip/VipTabFragment")
public class VipTabFragment extends BaseFragment implements WeakHandler.IHandler {

    private static final String TAG = "VipTabFragment";
    private CusWebView webView;
    private CusXRefreshWebView refreshWebView;
    /**
     * 网页加载进度条
     */
    private ProgressBar progressBar;

    /**
     * Set by onPause and cleared by onResume after it resumes the web view, so onResume acts only
     * after a pause that succeeded.
     */
    boolean isOnPause = false;
    /**
     * True when the last 330 message found no logged-in user; it is cleared only when a load
     * actually starts.
     */
    private boolean needsReload = false;

    private RelativeLayout webViewLayout;
    /**
     * All delays and removals of messages 330 and 331 go through this handler, which delivers them
     * to handleMessage via the IHandler interface this fragment implements.
     */
    private WeakHandler mHandler = new WeakHandler(this);
    /**
     * Set only by the second app broadcast action and read by the tab_refresh case; it keeps its
     * last value until another such broadcast replaces it.
     */
    private List<Integer> tabRefreshNums;


    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * The order matters: onLazyInitView passes refreshWebView to setParentView and uses
     * progressBar in its callbacks, so both must be found before it runs.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        progressBar = rootLayout.findViewById(R.id.fragment_vip_progress);
        progressBar.setProgress(0);

        webViewLayout = rootLayout.findViewById(R.id.fragment_vip_webview_layout);
        refreshWebView = rootLayout.findViewById(R.id.fragment_vip_webview_refresh);
        // Only pull-down refresh is enabled; pull-to-load-more stays off.
        refreshWebView.setPullLoadEnable(false);
        refreshWebView.setPullRefreshEnable(true);
        refreshWebView.setCustomHeaderView(new CustomHeaderView(getActivity(), -1));
        refreshWebView.setHeadMoveLargestDistence(getResources().getDimensionPixelSize(R.dimen.xrefresh_pull_height));
        refreshWebView.setMoveFootWhenDisablePullLoadMore(false);
        refreshWebView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // webView is null before onLazyInitView sets it and after onDestroy, and a pull
                // then triggers no reload.
                if (webView != null) {
                    mHandler.removeMessages(331);
                    // Removing any pending 331 first leaves a single 5-second timeout, which stops
                    // the spinner if the reload never reaches onPageFinished or onReceivedError,
                    // both of which cancel it.
                    mHandler.sendEmptyMessageDelayed(331, 5000);
                    webView.reload();
                }
            }
        });
        onLazyInitView(savedInstanceState);
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_vip_tab_layout;
    }



    @Override
    protected Object getPresenterView() {
        return null;
    }




    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        LogUtil.i(TAG, "onLazyInitView");
        // Without an attached activity nothing is configured, webView stays null and no load is
        // posted.
        if (getActivity() != null) {
            webView = rootLayout.findViewById(R.id.fragment_vip_webview);
            webView.setParentView(refreshWebView);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes every long press, so the web view's default
                    // long-press handling never runs.
                    return true;
                }
            });
            webView.setOnTouchCallback(new CusWebView.onTouchCallback() {
                @Override
                public void onDispatchTouchEventCancel(MotionEvent event) {
                    if (refreshWebView != null) {
                        refreshWebView.reset(event);
                    }
                }
            });

            webView.setScrollViewListener(new CusWebView.ScrollViewListener() {
                @Override
                public void onScrollChanged(WebView scrollView, int x, int y, int oldX, int oldY) {
                    // Pull-to-refresh is allowed only while the page sits at its very top; any
                    // offset, for example y = 1, gives scrolling to the web content and disables
                    // the pull.
                    if (y == 0) {
                        refreshWebView.setIsParentCanScroll(true);
                        refreshWebView.setPullRefreshEnable(true);
                    } else {
                        refreshWebView.setIsParentCanScroll(false);
                        refreshWebView.setPullRefreshEnable(false);
                    }
                }
            });
            // The hosting activity must be a BaseActivity, or this cast throws ClassCastException.
            webView.setYaoWebViewUseActivity((BaseActivity) getActivity(), YaoWebGetOutDataImp.class);
            // This client and the setYaoWebChromeClient callback below both update the bar: this
            // one hides it and resets it to 0 half a second after progress reaches 100, and the
            // other makes it visible again for any progress under 100, so each new load shows it.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int progress) {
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
                public void onProgressChanged(WebView webView, int progress) {
                    if (progress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }

                @Override
                public void onReceivedTitle(String title) {
                    if (!TextUtils.isEmpty(title)) {
                    }
                }
            });

            webView.setWebViewClient(new BridgeWebViewClient(webView) {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                    super.onPageStarted(view, url, bitmap);
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    // A finished page cancels the pending timeout, ends the pull spinner and hides
                    // the progress bar.
                    super.onPageFinished(webView, url);
                    mHandler.removeMessages(331);
                    refreshWebView.stopRefresh();
                    progressBar.setVisibility(View.GONE);
                }


                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // An error cancels the timeout and stops the spinner but leaves the progress
                    // bar as it is.
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    mHandler.removeMessages(331);
                    refreshWebView.stopRefresh();

                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Any SSL error cancels the request instead of continuing.
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    LogUtil.d("url", " shouldOverrideUrlLoading-encode == " + url);
                    // A null or empty URL is consumed by returning true, so nothing loads; any
                    // other URL goes through the bridge client's own handling.
                    return TextUtils.isEmpty(url) ? true : super.shouldOverrideUrlLoading(webView, url);
                }

            });


            // The first load is posted 300 ms later instead of called directly, so the login check
            // in handleMessage decides whether it happens.
            mHandler.sendEmptyMessageDelayed(330, 300);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        // Cancelling 331 along with 330 before the web view is released keeps the timeout from
        // calling into the refresh view after teardown.
        mHandler.removeMessages(330);
        mHandler.removeMessages(331);
        try {
            refreshWebView.setXRefreshViewListener(null);
            if (webView != null) {
                if (webViewLayout != null) {
                    // The web view is detached from its layout before loading stops and it is
                    // destroyed.
                    webViewLayout.removeView(webView);
                }
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                refreshWebView.stopRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            webView = null;
            isOnPause = false;
        }

    }


    /**
     * 330：已登录时加载会员页面；331：停止刷新（超时）
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 330:
                LocalUserModelManager userModelManager = LocalUserModelManager.getInstance();
                // A null manager is treated the same as a logged-out user.
                if (userModelManager != null && userModelManager.isLogin()) {
                    needsReload = false;
                    // Each load arms a fresh 5-second 331 timeout, replacing any pending one.
                    mHandler.removeMessages(331);
                    mHandler.sendEmptyMessageDelayed(331, 5000);
                    String costUrl = AppConstants.getXMVipPageUrl();
                    LogUtil.i(TAG, "costUrl :" + costUrl);
                    // onDestroy removes pending 330 messages before it sets webView to null.
                    webView.loadUrl(costUrl);
                } else {
                    // Nothing loads now; setUserVisibleHint posts 330 again the next time the tab
                    // is shown while this flag is true.
                    needsReload = true;
                }
                break;
            case 331:
                refreshWebView.stopRefresh();
                break;

        }

    }


    @Override
    protected void handleAppBroadcast(Intent intent) {
        String action = intent.getAction();
        // Only two actions are handled. Both pass the type extra to dealBroadcast, and only the
        // second also replaces tabRefreshNums first.
        if (action != null) {
            switch (action) {

                case "com.miralix.mainlibs.home":
                    LogUtil.i(TAG, "registbroad god success");
                    String type = intent.getStringExtra("type");
                    LogUtil.i(TAG, "type:" + type);
                    dealBroadcast(type);
                    break;
                case "com.miralix.xiaomailife":
                    LogUtil.i(TAG, "registbroad god success");
                    String finaltype = intent.getStringExtra("type");
                    // The cast is unchecked and expects a List of Integer. If the extra is
                    // missing, tabRefreshNums becomes null and a tab_refresh type then does
                    // nothing.
                    tabRefreshNums = (List<Integer>) intent.getSerializableExtra("tab_refresh_num");
                    LogUtil.i(TAG, "type:" + finaltype);
                    dealBroadcast(finaltype);
                    break;
            }
        }
    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {
    }


    private void dealBroadcast(String type) {
        // A null or empty type is ignored.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            // Login and logout both post 330 after 300 ms, and handleMessage then loads the page
            // or sets needsReload, depending on the login state at that moment.
            case "LoginBindSuccesss":
                //登录成功
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(330, 300);
                }
                break;
            case "logout":
                //退出成功
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(330, 300);
                }
                break;
            case "tab_refresh":
                //更新次数不为空
                if (tabRefreshNums != null && tabRefreshNums.size() > 0) {
                    // Each entry equal to 1 posts 330 at once; a list such as [1, 2, 1] posts it
                    // twice, and [2, 3] posts nothing.
                    for (int i = 0; i < tabRefreshNums.size(); i++) {
                        //1代表会员通里面的刷新
                        if (tabRefreshNums.get(i).intValue() == 1) {
                            if (mHandler != null)
                                mHandler.sendEmptyMessage(330);
                        }
                    }


                }
                break;


        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i(TAG, "setUserVisibleHint");
        // This only retries. If the last 330 found no login, showing the tab posts 330 again after
        // 300 ms, and needsReload stays true until a load starts.
        if (isVisibleToUser) {
            if (needsReload) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(330, 300);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        try {

            // Exceptions here are printed instead of propagated.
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
            // If webView is null, this throws before isOnPause is set, so the flag stays false and
            // onResume does not try to resume it.
            webView.onPause();
            isOnPause = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is set up only on systems that OSUtils does not report as unsupported.
        if (!OSUtils.isOSNotSupportImmersionBar()) {
            mImmersionBar.statusBarDarkFont(false, 1f).init();
        }
    }

    @Override
    protected boolean enableAppBroadcast() {
        return true;
    }


}
