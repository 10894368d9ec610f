/*
 * Shows a pull-to-refresh web page that loads the shop host URL from AppConstants once the local
 * user is logged in, and shows the page's title in a TvmTitleView. Message 330 on a WeakHandler
 * does the login check and the load, and arms message 331, which stops the refresh spinner after 5
 * seconds unless the page's finish or error callback stops it first. A load blocked by a missing
 * login sets loadPending, which is retried the next time the fragment becomes visible. A pull-down
 * reloads the current page directly, and only a home broadcast of type "/news/NewsFragment"
 * schedules a fresh start-URL load.
 */
package com.miralix.shopservicelib;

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
import com.miralix.baselibs.view.TvmTitleView;
import com.miralix.yaoweblibrary.YaoWebView;

@Route(path = "/shop/TvmShopFragment")
public class TvmShopFragment extends BaseFragment implements WeakHandler.IHandler {
    /**
     * Created in onLazyInitView and set to null in onDestroy; message 330 and pull-to-refresh both
     * use it.
     */
    private CusWebView webView;
    private CusXRefreshWebView refreshWebView;
    private ProgressBar htmlProgressBar;
    private TvmTitleView mTitleView;
    /**
     * Set by onPause so that onResume calls webView.onResume only after a matching pause.
     */
    boolean isOnPause = false;
    private RelativeLayout webViewLayout;//用来包裹webview
    /**
     * Delivers messages to handleMessage: 330 means load the start URL if logged in, and 331 means
     * stop the refresh spinner.
     */
    private WeakHandler mHandler = new WeakHandler(this);
    /**
     * True when a 330 load found no logged-in user; setUserVisibleHint retries it.
     */
    private boolean loadPending = false;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected Object getPresenterView() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LogUtil.i("TvmShopFragment","initView");
        mTitleView = (TvmTitleView) rootLayout.findViewById(R.id.fragment_discounts_title);
        htmlProgressBar = (ProgressBar) rootLayout.findViewById(R.id.progress_html);
        htmlProgressBar.setProgress(0);
        webViewLayout = (RelativeLayout) rootLayout.findViewById(R.id.webview_layout);

        refreshWebView = (CusXRefreshWebView) rootLayout.findViewById(R.id.xrefreshview);
        refreshWebView.setPullLoadEnable(false);
        refreshWebView.setPullRefreshEnable(true);
        refreshWebView.setCustomHeaderView(new CustomHeaderView(getActivity(), -1));
        refreshWebView.setHeadMoveLargestDistence(getResources().getDimensionPixelSize(R.dimen.xrefresh_pull_height));
        refreshWebView.setMoveFootWhenDisablePullLoadMore(false);
        refreshWebView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // A pull-down reloads whatever page is current, without a login check and without
            // going back to the start URL. Any older timeout is replaced by a fresh 5-second 331.
            @Override
            public void onRefresh(boolean isPullDown) {
                if (webView != null) {
                        mHandler.removeMessages(331);
                        mHandler.sendEmptyMessageDelayed(331, 5000);
                        webView.reload();
                }
            }
        });
        // Called straight from initData, so the web view is wired up and its first load is
        // scheduled as soon as the views are bound.
        onLazyInitView(savedInstanceState);
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.shop_fragment_layout;
    }

    /**
     * Does nothing when the fragment has no activity, and then webView stays null.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        //初始化的时候去加载H5页面
        LogUtil.i("TvmShopFragment", "onLazyInitView");
        if (getActivity() != null) {
            webView = (CusWebView) rootLayout.findViewById(R.id.shop_webview);
            webView.setParentView(refreshWebView);
            //Touch停止,继续传
            webView.setOnTouchCallback(new CusWebView.onTouchCallback() {
                @Override
                public void onDispatchTouchEventCancel(MotionEvent event) {
                    if (refreshWebView != null) {
                        refreshWebView.reset(event);
                    }
                }
            });

            //监听webView的SrcollView是否滑到顶部
            webView.setScrollViewListener(new CusWebView.ScrollViewListener() {
                @Override
                public void onScrollChanged(WebView webView, int x, int y, int oldx, int oldy) {
                    // Only at scroll offset 0 may the parent take the gesture and start a refresh;
                    // further down, a downward drag scrolls the page.
                    if (y == 0) {
                        refreshWebView.setIsParentCanScroll(true);
                        refreshWebView.setPullRefreshEnable(true);
                    } else {
                        refreshWebView.setIsParentCanScroll(false);
                        refreshWebView.setPullRefreshEnable(false);
                    }
                }
            });
            // The hosting activity must be a BaseActivity, otherwise this cast throws.
            webView.setYaoWebViewUseActivity((BaseActivity)getActivity(), YaoWebGetOutDataImp.class);
            // Drives the progress bar: each value is shown, and at 100 the bar hides after 500 ms
            // and resets to 0.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int progress) {

                    LogUtil.d("TvmShopFragment", "HtmlProgress progress=" + progress);

                    htmlProgressBar.setProgress(progress);
                    if (progress == 100) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                htmlProgressBar.setVisibility(View.GONE);
                                htmlProgressBar.setProgress(0);
                            }
                        }, 500);
                    }
                }

            });
            webView.setYaoWebChromeClient(new YaoWebView.WebChromeClientCallBack() {
                @Override
                public void onReceivedTitle(String title) {
                    // Empty titles leave the previous title text in place.
                    if (!TextUtils.isEmpty(title)){
                        mTitleView.setText(title);
                    }
                }

                // Leaves the progress bar alone; its value comes only from the WebChromeClient
                // above.
                @Override
                public void onProgressChanged(WebView webView, int progress) {
                }
            });

            webView.setWebViewClient(new BridgeWebViewClient(webView) {

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);

                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // The page finished, so the spinner is stopped here and the pending timeout is
                    // dropped.
                    mHandler.removeMessages(331);
                    refreshWebView.stopRefresh();
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    mHandler.removeMessages(331);
                    refreshWebView.stopRefresh();
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Certificate errors cancel the request, so such a page is not shown.
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtil.d("url", " shouldOverrideUrlLoading-encode == " + url);

                    // An empty URL is consumed, so no navigation happens; every other URL goes to
                    // BridgeWebViewClient.
                    if (TextUtils.isEmpty(url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            // The first load goes through message 330, so the login check and the 5-second timeout
            // apply to it.
            mHandler.sendEmptyMessageDelayed(330, 300);

        }
    }

    //销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("TvmShopFragment", "onDestroy");
        // Queued loads are dropped before teardown, so even if teardown throws, no later 330
        // reaches the web view.
        mHandler.removeMessages(330);
        try {
            // The listener is cleared so a pull cannot reload during teardown. The web view is
            // detached from its layout before it is stopped and destroyed, and exceptions are
            // printed. The finally block still nulls webView and resets isOnPause.
            refreshWebView.setXRefreshViewListener(null);
            if (webView != null) {
                if (webViewLayout != null) {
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


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 330:
                LocalUserModelManager localUserModelManager = LocalUserModelManager.getInstance();
                // Loads only for a logged-in user. It re-arms the timeout on each load: if neither
                // finish nor error arrives within 5000 ms, 331 stops the spinner.
                if (localUserModelManager != null && localUserModelManager.isLogin()) {
                    //该注释的是防止同一类刷新时 网络慢导致无法再次刷新 5秒后自动失败
                    loadPending = false;
                    mHandler.removeMessages(331);
                    mHandler.sendEmptyMessageDelayed(331, 5000);
                    String costUrl = AppConstants.getShopHost();
                    LogUtil.i("TvmShopFragment", "costUrl :" + costUrl);
                    webView.loadUrl(costUrl);
                } else {
                    // Logged out: the load is remembered for the next time the fragment becomes
                    // visible.
                    loadPending = true;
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
        // Only the home action is handled; its "type" extra decides in dealBroadcast whether to
        // reload.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.miralix.mainlibs.home":
                LogUtil.i("TvmShopFragment", "registbroad 8888 god success");
                String type999 = intent.getStringExtra("type");
                LogUtil.i("TvmShopFragment", "type:" + type999);

                dealBroadcast(type999);
                break;
        }

    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    @Override
    protected boolean enableAppBroadcast() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("TvmShopFragment", "setUserVisibleHint");
        // On becoming visible, only a load that was blocked by a missing login is retried, after
        // 300 ms.
        if (isVisibleToUser) {
            if (loadPending && mHandler != null) {
                mHandler.sendEmptyMessageDelayed(330, 300);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("TvmShopFragment", "onResume");
        try {
            // Resumes the web view only if onPause ran before; an exception, such as webView being
            // null after onDestroy, is printed and ignored.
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
        LogUtil.i("TvmShopFragment", "onPause");
        try {
            // Exceptions are printed, and then isOnPause stays false, so the next onResume skips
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
        //部分小米设备一加蓝白魅族等不支持设置状态栏字体白色和状态栏颜色 避免捕获异常应做处理
        if (OSUtils.isOSNotSupportImmersionBar()) {
            return;
        }
        mImmersionBar.statusBarDarkFont(true, 1.0f).init();
    }

    /**
     * Empty types and every type other than "/news/NewsFragment" are ignored; that one type
     * schedules a start-URL load after 300 ms.
     */
    private void dealBroadcast(String type999) {
        if (TextUtils.isEmpty(type999)) {
            return;
        }
        switch (type999) {
            case "/news/NewsFragment":
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(330, 300);
                }
                break;
        }
    }
}
