package com.miralix.baselibs.commonui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.miralix.baselibs.R;
import com.miralix.baselibs.commonui.bean.PullTaobaoOrderListBean;
import com.miralix.baselibs.commonui.request.TaobaoOrderRequest;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.view.TvmTitleView;
import com.miralix.baselibs.view.YaoBaiChuanWebView;
import com.miralix.yaoweblibrary.utils.GsonUtils;

import java.util.HashMap;

/**
 * The user's Taobao order list or favourite list, asked for by a page: the page's request
 * (PullTaobaoOrderListBean: url, match, retry) opens the list url through Baichuan in a web view;
 * once a loaded url contains "match", the list's HTML is posted to the server
 * (TaobaoOrderRequest.postBaiChuanOrders), whose answer goes back to the page's callback and
 * closes the screen. With retry 1 a failed post is made once more.
 */
public class AliTradeOrderListActivty extends FragmentActivity {
    private static final String TAG = "AliTradeOrderList";
    private static CallBackFunction pageCallBack;
    private YaoBaiChuanWebView webView;
    private PullTaobaoOrderListBean.Data request;
    private boolean posted;

    public static void launchActivity(Activity activity, String params, CallBackFunction callBack, String type) {
        pageCallBack = callBack;
        Intent intent = new Intent(activity, AliTradeOrderListActivty.class);
        intent.putExtra("params", params);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alitrade_order_list);
        TvmTitleView titleView = findViewById(R.id.webview_title);
        titleView.setText("order".equals(getIntent().getStringExtra("type")) ? "我的订单" : "我的收藏");
        titleView.setOnLeftClick(new TvmTitleView.OnTitleClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        PullTaobaoOrderListBean bean = GsonUtils.fromJson(getIntent().getStringExtra("params"), PullTaobaoOrderListBean.class);
        request = bean == null ? null : bean.data;
        if (request == null || TextUtils.isEmpty(request.url)) {
            finish();
            return;
        }
        webView = findViewById(R.id.ali_webview);
        webView.addJavascriptInterface(this, "orderList");
        AlibcTrade.show(this, webView, new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!posted && url != null && (TextUtils.isEmpty(request.match) || url.contains(request.match))) {
                    view.loadUrl("javascript:window.orderList.onListHtml(document.documentElement.outerHTML)");
                }
            }
        }, new WebChromeClient(), new AlibcPage(request.url), new AlibcShowParams(OpenType.H5, false),
                new AlibcTaokeParams(), new HashMap<String, String>(), new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult result) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.i(TAG, "onFailure :" + msg);
                    }
                });
    }

    /**
     * Called by the list page's script with the page's HTML.
     */
    @JavascriptInterface
    public void onListHtml(final String html) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!posted) {
                    posted = true;
                    post(html, request.retry == 1);
                }
            }
        });
    }

    private void post(final String html, final boolean retry) {
        new TaobaoOrderRequest().postBaiChuanOrders(html, new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                answer(response);
            }

            @Override
            public void onFailure(HttpError e) {
                if (retry) {
                    post(html, false);
                } else {
                    answer("");
                }
            }
        });
    }

    private void answer(String response) {
        if (pageCallBack != null) {
            pageCallBack.onCallBack(response);
            pageCallBack = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.removeJavascriptInterface("orderList");
            webView.destroy();
        }
        super.onDestroy();
    }
}
