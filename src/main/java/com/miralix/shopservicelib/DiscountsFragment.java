/*
 * Shows a pull-to-refresh web page that loads the task host URL from AppConstants, but only while
 * the local user is logged in. Message 330 on a WeakHandler starts that load and arms message 331,
 * which stops the refresh spinner after 5 seconds unless the page's finish or error callback stops
 * it first. A load asked for while logged out sets loadPending, and the next time the fragment
 * becomes visible it schedules the load again. App broadcasts for home navigation, login binding,
 * logout or a tab refresh that names tab 2 also schedule a load. The page's rewarded-video ad
 * requests run through ShowIncentivizedADUtils, and mRewardAdListener passes each outcome back to
 * the page.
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
import com.miralix.baselibs.utils.ShowIncentivizedADUtils;
import com.miralix.baselibs.utils.WeakHandler;
import com.miralix.baselibs.utils.YaoWebGetOutDataImp;
import com.miralix.baselibs.view.CusWebView;
import com.miralix.baselibs.view.CusXRefreshWebView;
import com.miralix.baselibs.view.CustomHeaderView;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.AppInstallCheckEvent;
import com.miralix.yaoweblibrary.event.GetNewsVideoADEvent;
import com.miralix.yaoweblibrary.event.ShowAdEvent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/shop/DiscountsFragment")
public class DiscountsFragment extends BaseFragment implements WeakHandler.IHandler {
    /**
     * Created in onLazyInitView and set to null in onDestroy; handleMessage dereferences it when
     * message 330 arrives.
     */
    private CusWebView webView;
    private CusXRefreshWebView refreshWebView;
    private ProgressBar htmlProgressBar;
    /**
     * Set by onPause so that onResume calls webView.onResume only after a matching pause.
     */
    boolean isOnPause = false;
    private RelativeLayout webViewLayout;
    /**
     * Delivers messages to handleMessage: 330 means load the start URL if logged in, and 331 means
     * stop the refresh spinner.
     */
    private WeakHandler mHandler = new WeakHandler(this);
    /**
     * True when a 330 load found no logged-in user; setUserVisibleHint retries it, and a later
     * successful load clears it.
     */
    private boolean loadPending = false;
    /**
     * Tab indices taken from the last "com.miralix.xiaomailife" broadcast. A "tab_refresh" type
     * reloads the page only when this list contains 2.
     */
    private List<Integer> tabRefreshNums;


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
        htmlProgressBar = (ProgressBar) rootLayout.findViewById(R.id.progress_html);
        htmlProgressBar.setProgress(0);

        webViewLayout = (RelativeLayout) rootLayout.findViewById(R.id.webview_layout);

        refreshWebView = (CusXRefreshWebView) rootLayout.findViewById(R.id.xrefreshview);
        // Only pull-down refresh is offered; the scroll listener in onLazyInitView switches it off
        // whenever the page is scrolled away from the top.
        refreshWebView.setPullLoadEnable(false);
        refreshWebView.setPullRefreshEnable(true);
        refreshWebView.setCustomHeaderView(new CustomHeaderView(getActivity(), -1));
        refreshWebView.setHeadMoveLargestDistence(getResources().getDimensionPixelSize(R.dimen.xrefresh_pull_height));
        refreshWebView.setMoveFootWhenDisablePullLoadMore(false);
        // A pull-down does not reload the current page; it re-runs the full start-URL load through
        // message 330 after 300 ms. First it replaces any pending 331 with a fresh 5-second
        // timeout. If the user is logged out, 330 only sets loadPending, and that 331 still ends
        // the spinner at 5 s.
        refreshWebView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                if (webView != null) {
                    mHandler.removeMessages(331);
                    mHandler.sendEmptyMessageDelayed(331, 5000);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(330, 300);
                    }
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
        return R.layout.fragment_discounts_layout;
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
            webView.setOnLongClickListener((v) -> {
                //不让长按控件弹框
                return true;

            });
            //Touch停止,继续传
            webView.setOnTouchCallback(new CusWebView.onTouchCallback() {
                @Override
                public void onDispatchTouchEventCancel(MotionEvent event) {
                    // A cancelled touch inside the web view is handed to the refresh container so
                    // its drag state resets.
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
                    // further down, a downward drag scrolls the page content instead.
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
            webView.setYaoWebViewUseActivity((BaseActivity) getActivity(), YaoWebGetOutDataImp.class);
            // Two progress callbacks share the bar. This one always sets the value, and at 100
            // hides the bar after 500 ms and resets it to 0. The YaoWeb callback below makes the
            // bar visible again for any progress under 100.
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

                }

                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    if (progress < 100) {
                        htmlProgressBar.setVisibility(View.VISIBLE);
                    }
                    htmlProgressBar.setProgress(progress);
                }
            });
            webView.yaoWebStartActivtyListener(new YaoWebView.YaoWebStartActivtyListener() {
                @Override
                public void setBaseCallFunc(String func) {

                }

                @Override
                public void bindWeiChart(String code, String headurl, String nickname) {

                }

                @Override
                public void showAd(String tag, ShowAdEvent adEvent) {

                }

                @Override
                public void showNewsVideoAd(GetNewsVideoADEvent adEvent) {
                    // The listener is registered before the ad is shown, so the ad's success or
                    // failure reaches mRewardAdListener and from there the page.
                    ShowIncentivizedADUtils.getInstance(mContext).setShowIncentiviedADListener(mRewardAdListener);
                    ShowIncentivizedADUtils.getInstance(mContext).showIncentivizedAD(mContext, adEvent);
                }

                @Override
                public void checkAppInstall(AppInstallCheckEvent event) {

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
                    // The page finished, so the spinner is stopped here and the pending 5-second
                    // timeout is no longer needed.
                    mHandler.removeMessages(331);
                    refreshWebView.stopRefresh();
                    htmlProgressBar.setVisibility(View.GONE);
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
            // apply to it as well.
            mHandler.sendEmptyMessageDelayed(330, 300);

        }
    }

    //销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("TvmShopFragment", "onDestroy");
        try {
            // The refresh listener is cleared first so no pull can queue a load during teardown.
            // The web view is detached from its layout before it is stopped and destroyed. Any
            // exception is printed, and the finally block still drops queued 330 loads and nulls
            // webView.
            refreshWebView.setXRefreshViewListener(null);
            if (webView != null) {
                if (webViewLayout != null) {
                    webViewLayout.removeView(webView);
                }
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                refreshWebView.stopRefresh();
                ShowIncentivizedADUtils.getInstance(mContext).destoryAD();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mHandler.removeMessages(330);
            webView = null;
            isOnPause = false;
        }

    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 330:
                LocalUserModelManager localUserModelManager = LocalUserModelManager.getInstance();
                // Loads only for a logged-in user. It re-arms the timeout on each load: a load
                // started at t=0 that has neither finished nor failed by t=5000 ms gets its
                // spinner stopped by 331.
                if (localUserModelManager != null && localUserModelManager.isLogin()) {
                    //该注释的是防止同一类刷新时 网络慢导致无法再次刷新 5秒后自动失败
                    loadPending = false;
                    mHandler.removeMessages(331);
                    mHandler.sendEmptyMessageDelayed(331, 5000);
                    String costUrl = AppConstants.getTaskHost();
                    LogUtil.i("TvmShopFragment", "costUrl :" + costUrl);
                    webView.loadUrl(costUrl);
                } else {
                    // Logged out: no load happens, and the request is remembered for the next time
                    // the fragment becomes visible.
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
        // Broadcasts without an action are ignored. Both known actions forward their "type" extra
        // to dealBroadcast.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.miralix.mainlibs.home":
                LogUtil.i("TvmShopFragment", "registbroad999 god success");
                String type999 = intent.getStringExtra("type");
                LogUtil.i("TvmShopFragment", "type:" + type999);
                dealBroadcast(type999);
                break;
            case "com.miralix.xiaomailife":
                LogUtil.i("TvmShopFragment", "registbroad god success");
                String type = intent.getStringExtra("type");
                // Replaced on every such broadcast, and null when the extra is absent;
                // dealBroadcast's null check then skips any tab refresh.
                tabRefreshNums = (List<Integer>) intent.getSerializableExtra("tab_refresh_num");
                LogUtil.i("TvmShopFragment", "type:" + type);
                dealBroadcast(type);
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


    /**
     * Carries rewarded-ad outcomes back into the page. Success forwards the tag and the event.
     * Failure wraps the status as JSON, for example status 3 becomes {"status":3}, and returns it
     * with the event's h5 tag, action and click tag.
     */
    private ShowIncentivizedADUtils.IncentiviedADListener mRewardAdListener = new ShowIncentivizedADUtils.IncentiviedADListener() {
        @Override
        public void onVideoListener(String tag, GetNewsVideoADEvent event) {
            //将tag  和 adid 等回调js端
            webView.judgeCloseH5NewsVideoAd(tag, event);
        }


        @Override
        public void onVideoFailed(int status, GetNewsVideoADEvent event) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", status);
                //调用allExectorResult方法使h5端收到返回的值
                webView.allExectorResult(event.getH5tag(), event.getAction(), event.getUniqueClickTag(), jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("TvmShopFragment", "onSupportVisible");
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
        LogUtil.i("TvmShopFragment", "onSupportInvisible");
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
     * Empty or unknown types are ignored. Home navigation, login binding and logout schedule a
     * load after 300 ms. A tab_refresh sends one immediate 330 for each entry equal to 2: [1, 2]
     * gives one load, and [2, 2] gives two.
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
            case "tab_refresh":
                if (tabRefreshNums != null && tabRefreshNums.size() > 0) {
                    for (int i = 0; i < tabRefreshNums.size(); i++) {
                        if (tabRefreshNums.get(i) == 2) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(330);
                            }
                        }
                    }
                }
                break;
            case "LoginBindSuccesss":
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(330, 300);
                }
                break;
            case "logout":
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(330, 300);
                }
                break;
        }
    }
}
