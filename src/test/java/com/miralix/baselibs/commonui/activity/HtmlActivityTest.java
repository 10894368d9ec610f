package com.miralix.baselibs.commonui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.net.Uri;
import android.util.Base64;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belnelor.fusedpay.entity.FusedPayResult;
import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.R;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.activity.CommodityDetailActivity;
import com.miralix.baselibs.activity.SearchHomeActivity;
import com.miralix.baselibs.commonui.bean.BaiduNewsReponse;
import com.miralix.baselibs.commonui.utils.NewsWelfareUtil;
import com.miralix.baselibs.commonui.dialog.TvmShareDialog;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.manager.TokenManager;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.oknetwork.GlobalInit;
import com.miralix.baselibs.utils.MD5;
import com.miralix.baselibs.view.ScheduleLayout;
import com.miralix.yaoweblibrary.YaoWebView;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.BackendServer;

/**
 * Job: the web container. Each launch form opens its page; the page's questions to the host
 * (callNativeToDo through the bridge, played here as the page script would) are answered by
 * YaoWebGetOutDataImp, and the screens it asks for are opened. The news page's reward ring,
 * bubble and share get their answers from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HtmlActivityTest {

    private static final String PAGE = "http://127.0.0.1:18080/h5/task.html";
    private Application app;
    private FragmentActivity host;
    private UserModel user;
    private int calls;

    @Before
    public void setUp() throws Exception {
        app = TestApp.start();
        ARouter.openDebug();
        ARouter.init(app);
        BackendServer.start();
        user = BackendTests.logInByWechat("wx-html");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        BackendServer.stop();
    }

    private HtmlActivity open() {
        return Robolectric.buildActivity(HtmlActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static ShadowWebView page(View web) {
        return shadowOf(web instanceof YaoWebView ? (WebView) ((YaoWebView) web).getView() : (WebView) web);
    }

    /**
     * Sends the page's callNativeToDo message; returns its callback id.
     */
    private String send(HtmlActivity screen, String action, String data) throws Exception {
        String id = "page_cb_" + (++calls);
        JSONObject message = new JSONObject().put("handlerName", "callNativeToDo").put("callbackId", id)
                .put("data", "{\"action\":\"" + action + "\",\"callback\":1,\"data\":" + data + "}");
        screen.webView.getWebViewClient().shouldOverrideUrlLoading(screen.webView, "yy://return/_fetchQueue/"
                + URLEncoder.encode("[" + message + "]", "UTF-8"));
        return id;
    }

    /**
     * The next message the bridge loads into the page that contains this text, as JSON.
     */
    private JSONObject toPage(HtmlActivity screen, final String text) throws Exception {
        final YaoWebView web = screen.webView;
        TestApp.await(() -> String.valueOf(page(web).getLastLoadedUrl()).contains(text));
        String js = page(web).getLastLoadedUrl();
        String quoted = js.substring(js.indexOf("('") + 2, js.lastIndexOf("')"));
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < quoted.length(); i++) {
            char c = quoted.charAt(i);
            if (c == '\\' && quoted.startsWith("u0025", i + 1)) {
                json.append('%');
                i += 5;
            } else if (c == '\\') {
                json.append(quoted.charAt(++i));
            } else {
                json.append(c);
            }
        }
        return new JSONObject(json.toString());
    }

    /**
     * Asks as the page does; returns the host's answer.
     */
    private String ask(HtmlActivity screen, String action, String data) throws Exception {
        String id = send(screen, action, data);
        return toPage(screen, "\"responseId\":\"" + id + "\"").optString("responseData");
    }

    private HtmlActivity normalPage() {
        HtmlActivity.launchActivity(host, HtmlActivity.TYPE_NORMAL, "任务中心", PAGE, 0);
        HtmlActivity screen = open();
        screen.webView.getWebViewClient().onPageFinished(screen.webView, PAGE);
        return screen;
    }

    @Test
    public void eachLaunchFormOpensItsPage() throws Exception {
        HtmlActivity.launchActivity(host, HtmlActivity.TYPE_NORMAL, "任务中心", PAGE, 0);
        HtmlActivity normal = open();
        assertEquals(PAGE, page(normal.webView).getLastLoadedUrl());
        assertEquals("任务中心", normal.titleView.title.getText().toString());

        HtmlActivity.launchActivity(host, HtmlActivity.WELFARE_AD, "", PAGE + "?ad=1", 0);
        HtmlActivity welfare = open();
        assertEquals(PAGE + "?ad=1", page(welfare.webView).getLastLoadedUrl());
        assertEquals("https://h5.app.example/index.html", page(welfare.webView).getLastAdditionalHttpHeaders().get("Referer"));

        HtmlActivity.launchActivity(host, HtmlActivity.TYPE_MALL, "小麦商城",
                "{\"data\":{\"banner_type\":1,\"headline\":\"领券购物\",\"subtitle\":\"省钱攻略\",\"share_button_show\":1}}",
                PAGE + "?mall=1", 0);
        HtmlActivity mall = open();
        assertEquals(PAGE + "?mall=1", page(mall.webView).getLastLoadedUrl());
        final View banner = mall.findViewById(R.id.guide_one);
        TestApp.await(() -> banner.getVisibility() == View.VISIBLE);

        BaiduNewsReponse.Items news = new BaiduNewsReponse().new Items();
        news.setType("news");
        news.setData("{\"id\":\"n-1\",\"title\":\"燕麦的吃法\"}");
        HtmlActivity.launchActivity(host, HtmlActivity.TYPE_NEWS, false, news, null, PAGE + "?news=1");
        HtmlActivity newsPage = open();
        assertEquals(PAGE + "?news=1", page(newsPage.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, newsPage.findViewById(R.id.iv_right_icon_center).getVisibility());

        HtmlActivity.launchActivity(host, HtmlActivity.TYPE_NORMAL, "", "https://detail.tmall.com/item.htm?id=1", 0);
        HtmlActivity tmall = open();
        assertEquals(View.VISIBLE, tmall.native_webView.getVisibility());
        assertEquals("https://detail.tmall.com/item.htm?id=1", page(tmall.native_webView).getLastLoadedUrl());
    }

    @Test
    public void pageQuestionsAreAnswered() throws Exception {
        HtmlActivity screen = normalPage();
        assertTrue(ask(screen, "get_userinfo", "{}").contains(user.getTvmid()));
        assertEquals(GlobalInit.VERSION_NAME, new JSONObject(ask(screen, "get_version", "{}")).getString("version"));
        assertTrue(new JSONObject(ask(screen, "get_device_info", "{}")).has("android_id"));

        String sign = new JSONObject(ask(screen, "get_sign", "{\"signstr\":[\"b=2\",\"a=1\"]}")).getString("value");
        assertEquals(TokenManager.getInstance().getSign(new ArrayList<>(Arrays.asList("a=1", "b=2"))), sign);
        String salted = Base64.encodeToString((Base64.encodeToString("tvm-1".getBytes(), Base64.NO_WRAP)
                + MD5.md5(tokenSalt())).getBytes(), Base64.NO_WRAP);
        assertEquals("tvm-1", new JSONObject(ask(screen, "decode_token", "{\"decodestr\":\"" + salted + "\"}")).getString("value"));

        // bind and unbind results reach the page
        assertEquals(0, new JSONObject(ask(screen, "bind_success", "{\"bind_type\":2,\"telephone_num\":\"13800000000\"}")).getInt("state"));
        assertEquals("13800000000", LocalUserModelManager.getInstance().getCachedUserModel().getMobile_number());
        assertEquals(0, new JSONObject(ask(screen, "unbind_success", "{\"unbind_type\":1}")).getInt("state"));
        assertEquals("", LocalUserModelManager.getInstance().getCachedUserModel().getUnionid());
    }

    private static String tokenSalt() throws Exception {
        java.lang.reflect.Field salt = TokenManager.class.getDeclaredField("SALT_TOKEN");
        salt.setAccessible(true);
        return (String) salt.get(null);
    }

    private Intent asked(HtmlActivity screen, String action, String data) throws Exception {
        send(screen, action, data);
        TestApp.awaitIdle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void pageOpensTheScreensItAsksFor() throws Exception {
        HtmlActivity screen = normalPage();
        String tag = screen.webView.getH5UniqueTag();

        send(screen, "open_login", "{}");
        TestApp.awaitIdle();
        Intent login = shadowOf(app).getNextStartedActivity();
        String toast = ShadowToast.getTextOfLatestToast();
        // the login route: its screen where the route table is found, else ARouter's lost-route notice
        assertTrue(login != null ? login.getComponent().getClassName().endsWith("LoginActivity")
                : toast != null && toast.contains("/login/loginActivity"));

        Intent union = asked(screen, "open_url", "{\"url\":\"" + PAGE + "?next=1\",\"isUnion\":1,\"callFunc\":\"onBack\"}");
        assertEquals(PAGE + "?next=1", union.getStringExtra(HtmlActivity.URL));
        assertEquals(1, union.getIntExtra(HtmlActivity.ISUNION, 0));
        assertEquals(tag, union.getStringExtra(HtmlActivity.PRE_ACTIVITY_UNIQUE_TAG));

        Intent mall = asked(screen, "open_mall_url", "{\"url\":\"" + PAGE + "?mall=2\",\"nav_title\":\"商城\"}");
        assertEquals(HtmlActivity.TYPE_MALL, mall.getIntExtra(HtmlActivity.TYPE, 0));
        assertEquals(PAGE + "?mall=2", mall.getStringExtra(HtmlActivity.URL));

        Intent search = asked(screen, "open_search", "{\"page_type\":\"home\",\"content\":\"燕麦\"}");
        assertEquals(SearchHomeActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("燕麦", search.getStringExtra("content"));

        Intent product = asked(screen, "open_xmlife_product_detail",
                "{\"detail_url\":\"\",\"get_product_detail\":{\"sku_id\":\"601002\",\"from\":\"tb\"}}");
        assertEquals(CommodityDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("601002", product.getStringExtra("sku_id"));

        Intent preview = asked(screen, "preview_images", "{\"images\":[\"" + PAGE + "/1.png\",\"" + PAGE + "/2.png\"],\"offset\":1}");
        assertEquals(ImagePagerActivity.class.getName(), preview.getComponent().getClassName());

        Intent orders = asked(screen, "pull_taobao_order_list", "{\"url\":\"" + PAGE + "?orders\",\"match\":\"orders\"}");
        assertEquals("order", orders.getStringExtra("type"));
        Intent favourites = asked(screen, "pull_taobao_favorite_list", "{\"url\":\"" + PAGE + "?fav\",\"match\":\"fav\"}");
        assertEquals("favorite", favourites.getStringExtra("type"));

        Intent trade = asked(screen, "open_tb_tmall_url", "{\"url\":\"" + PAGE + "?tb\"}");
        assertEquals(AliTradeActivity.class.getName(), trade.getComponent().getClassName());
    }

    @Test
    public void fusedPayResultComesBackToTheScreen() throws Exception {
        HtmlActivity screen = normalPage();
        Intent result = asked(screen, "third_party_pay", "{\"paymode\":1,\"payInfo\":\"{\\\"platform\\\":\\\"3\\\","
                + "\\\"mpayInfo\\\":\\\"{}\\\",\\\"merchantId\\\":\\\"M-1\\\",\\\"idBiz\\\":\\\"biz-1\\\"}\"}");
        assertEquals(HtmlActivity.class.getName(), result.getComponent().getClassName());
        ShadowLog.clear();
        Robolectric.buildActivity(HtmlActivity.class, result).setup();
        boolean answered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YaoWebLogUtil")) {
            answered |= item.msg.startsWith("HtmlActivity===========FusedPayResult")
                    && item.msg.contains(result.getStringExtra(FusedPayResult.RESULT_MESSAGE));
        }
        assertTrue(answered);
    }

    @Test
    public void apkIsDownloadedCheckedAndItsInstallReported() throws Exception {
        // what the system does at start for the provider in the manifest
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.miralix.xiaomailife.com.liulishuo.okdownload");
        HtmlActivity screen = normalPage();
        HttpURLConnection version = (HttpURLConnection) new URL(AppConstants.getVersionUpUrl() + "?version=0.0.1").openConnection();
        String apk = new JSONObject(new Scanner(version.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getString("url");
        String md5 = String.format("%032x", new java.math.BigInteger(1,
                java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(download(apk).toPath()))));

        send(screen, "app_download", "{\"apk_url\":\"" + apk + "\",\"apk_md5\":\"" + md5 + "\",\"package\":\"com.miralix.game\","
                + "\"download_progress\":\"onDownload\",\"download_finish\":\"onDownloaded\"}");
        JSONObject done = new JSONObject(toPage(screen, "onDownloaded").getString("data"));
        assertEquals(1, done.getInt("check_status"));

        send(screen, "app_install", "{\"package\":\"com.miralix.game\",\"apk_url\":\"" + apk + "\",\"install_finish\":\"onInstalled\"}");
        TestApp.awaitIdle();
        assertEquals("application/vnd.android.package-archive", shadowOf(screen).getNextStartedActivity().getType());
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.miralix.game")));
        JSONObject installed = new JSONObject(toPage(screen, "onInstalled").getString("data"));
        assertEquals(1, installed.getInt("is_installed"));

        send(screen, "app_logout", "{}");
        TestApp.awaitIdle();
        assertTrue(!LocalUserModelManager.getInstance().isLogin() && screen.isFinishing());
    }

    private static File download(String url) throws Exception {
        File file = File.createTempFile("apk", ".apk");
        Files.copy(new URL(url).openStream(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    private HtmlActivity newsPage(String id) {
        BaiduNewsReponse.Items news = new BaiduNewsReponse().new Items();
        news.setType("news");
        news.setData("{\"id\":\"" + id + "\",\"title\":\"燕麦的吃法\",\"tags\":[\"美食\"]}");
        news.setShareUrl("http://127.0.0.1:18080/h5/share.html");
        HtmlActivity.launchActivity(host, HtmlActivity.TYPE_NEWS, true, news, null, PAGE + "?news=" + id);
        return open();
    }

    /**
     * Reads on, touching the page each second as a reader scrolls, until the ring is full and has
     * asked the server for its award; returns the server's answer.
     */
    private JSONObject readFullRing(HtmlActivity screen, ScheduleLayout ring) throws Exception {
        View page = screen.findViewById(R.id.new_continer);
        // Robolectric draws no frames: the test draws the ring as the screen would
        Canvas frame = new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888));
        ShadowLog.clear();
        int rings = ring.getAwardTimes();
        for (int second = 0; second < 60 && ring.getAwardTimes() == rings; second++) {
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            ring.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        final String[] answer = new String[1];
        TestApp.await(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YaoWebLogUtil")) {
                answer[0] = item.msg.contains("===========scheduleAward :") ? item.msg : answer[0];
            }
            return answer[0] != null;
        });
        return new JSONObject(answer[0].substring(answer[0].indexOf('{')));
    }

    @Test
    public void newsRingEndsInTheServersAwardOncePerArticle() throws Exception {
        HtmlActivity screen = newsPage("n-ring");
        final FrameLayout box = screen.findViewById(R.id.new_continer);
        TestApp.await(() -> box.getChildCount() == 1);
        ScheduleLayout ring = (ScheduleLayout) box.getChildAt(0);
        final TextView prop = (TextView) ring.getChildAt(2);
        TestApp.await(() -> prop.getVisibility() == View.VISIBLE);
        assertEquals("读满一圈得10金币", prop.getText().toString());

        TextView award = (TextView) ring.getChildAt(1);
        readFullRing(screen, ring);
        TestApp.await(() -> award.getVisibility() == View.VISIBLE);
        assertEquals("+10", award.getText().toString());
        assertEquals(1, ring.getAwardTimes());

        // the next ring on the same article is refused: nothing is won
        JSONObject refused = readFullRing(screen, ring);
        assertEquals("本篇奖励已领取", refused.getString("errmsg"));
        TestApp.awaitIdle();
        assertEquals(View.GONE, award.getVisibility());
    }

    @Test
    public void newsBubbleOpensTheServersPageAndShareGoesThroughTheShortUrl() throws Exception {
        HtmlActivity screen = newsPage("n-share");
        final View bubble = screen.findViewById(R.id.news_icon_img);
        TestApp.await(() -> bubble.getVisibility() == View.VISIBLE);
        bubble.performClick();
        assertEquals("http://127.0.0.1:18080/h5/task.html", shadowOf(screen).getNextStartedActivity().getStringExtra(HtmlActivity.URL));

        screen.findViewById(R.id.right_layout).performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof TvmShareDialog);
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewShare);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 400);
        grid.getChildAt(2).performClick();
        Uri link = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getUri();
        assertEquals("/h5/share.html", link.getPath());
        assertEquals(user.getTvmid(), link.getQueryParameter("tvmid"));
        HttpURLConnection shortUrl = (HttpURLConnection) new URL(link.getQueryParameter("url")).openConnection();
        assertEquals(200, shortUrl.getResponseCode());
        assertEquals(PAGE + "?news=n-share", shortUrl.getURL().toString());
    }

    private ActivityController<HtmlActivity> reading(String id) throws Exception {
        BaiduNewsReponse.Items news = new BaiduNewsReponse().new Items();
        news.setType("news");
        news.setData("{\"id\":\"" + id + "\",\"title\":\"燕麦的吃法\",\"tags\":[\"美食\"]}");
        HtmlActivity.launchActivity(host, HtmlActivity.TYPE_NEWS, true, news, null, PAGE + "?news=" + id);
        ActivityController<HtmlActivity> page = Robolectric.buildActivity(HtmlActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        final FrameLayout box = page.get().findViewById(R.id.new_continer);
        TestApp.await(() -> box.getChildCount() == 1);
        // the ring's prop has come back, so no answer reaches the page after it is left
        final TextView prop = (TextView) ((ScheduleLayout) box.getChildAt(0)).getChildAt(2);
        TestApp.await(() -> prop.getVisibility() == View.VISIBLE);
        return page;
    }

    /**
     * Leaves the news page; returns the reading report it sends.
     */
    private static JSONObject leave(ActivityController<HtmlActivity> page) throws Exception {
        ShadowLog.clear();
        page.pause().stop().destroy();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YaoWebLogUtil")) {
            if (item.msg.contains("\"event\":\"page_leave\"")) {
                return new JSONObject(item.msg.substring(item.msg.indexOf('{')));
            }
        }
        throw new AssertionError("no reading report");
    }

    @Test
    public void newsReadingReportCountsTheSecondsRead() throws Exception {
        ActivityController<HtmlActivity> page = reading("n-read");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        JSONObject report = leave(page);
        assertEquals("n-read", report.getString("aid"));
        assertTrue(report.toString(), report.getLong("st") > 1);
    }

    @Test
    public void nextArticleLinkLeavesTheCurrentArticleAlone() throws Exception {
        ActivityController<HtmlActivity> page = reading("n-first");
        page.get().jumpHtmlAcivity("https://cpu.baidu.com/api/1022/a1b2c3/detail/n-next/news?from=list");
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        BaiduNewsReponse.Items nextNews = (BaiduNewsReponse.Items) next.getSerializableExtra(HtmlActivity.NEWSDATA);
        assertTrue(nextNews.getData().contains("\"n-next\""));
        assertEquals("n-first", leave(page).getString("aid"));
    }

    @Test
    public void videoPlayedAfterTheDaysAwardsShowsTheTipThoughThePageCallsOffTheUiThread() throws Exception {
        for (String id : new String[]{"n-day-1", "n-day-2", "n-day-3"}) {
            HtmlActivity screen = reading(id).get();
            readFullRing(screen, (ScheduleLayout) ((FrameLayout) screen.findViewById(R.id.new_continer)).getChildAt(0));
        }
        BaiduNewsReponse.Items video = new BaiduNewsReponse().new Items();
        video.setType("video");
        video.setData("{\"id\":\"v-day\",\"title\":\"燕麦粥\"}");
        HtmlActivity.launchActivity(host, HtmlActivity.TYPE_NEWS, true, video, null, PAGE + "?news=v-day");
        final HtmlActivity screen = open();
        final FrameLayout box = screen.findViewById(R.id.new_continer);
        TestApp.await(() -> box.getChildCount() == 1);

        // the page's script reports the video's state on the web view's own thread
        Thread page = new Thread(() -> screen.readMoreObj.videoState("play"));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今日视频奖励已领完", ShadowToast.getTextOfLatestToast());
        // a state that comes without the page's reference uses the one stored
        NewsWelfareUtil.getInstance().videoState(null, "pause", null);
    }
}
