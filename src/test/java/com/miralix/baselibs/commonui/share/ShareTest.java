/*
 * Drives the share UI under Robolectric, with a logged-in user and a local BackendServer that is
 * started before each test and stopped after it. One test calls ShareSDKUtils.shareTo and looks up
 * the sheet's buttons in the activity's decor view by the plain ids 101 and 102; tapping the first
 * must raise a toast, because no share client is installed. The other test fills TvmShareDialog
 * with a news item, lays its RecyclerView out by hand, and taps the third cell to copy the link to
 * the clipboard.
 */
package com.miralix.baselibs.commonui.share;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.R;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.commonui.bean.BaiduNewsReponse;
import com.miralix.baselibs.commonui.dialog.TvmShareDialog;
import com.miralix.tvmshare.event.ShareDataEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Job: share. The share sheet and the share dialog show their targets; a share reports through the
 * share SDK (no client installed here); copy link copies the link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {

    /**
     * Hosts both the sheet and the dialog; setUp builds a new one for every test.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        // The app starts first, and the server is up before logInByWechat; the host activity is
        // built last.
        TestApp.start();
        BackendServer.start();
        BackendTests.logInByWechat("wx-share");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void sheetSharesThroughTheSdk() throws Exception {
        ShareSDKUtils.shareTo(host, new ShareDataEvent("", "http://127.0.0.1:18080/h5/shop.html", "",
                "小麦商城", "好物领券", 3, 1));
        // The buttons are looked up only after TestApp.awaitIdle, so work that shareTo posted has
        // already run.
        TestApp.awaitIdle();
        Button wechat = host.getWindow().getDecorView().findViewById(101);
        assertEquals("分享微信好友", wechat.getText().toString());
        assertEquals("分享朋友圈", ((Button) host.getWindow().getDecorView().findViewById(102)).getText().toString());

        wechat.performClick();
        assertEquals("未安装此客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogOffersThreeTargetsAndCopiesTheLink() throws Exception {
        BaiduNewsReponse.Items news = new BaiduNewsReponse().new Items();
        news.setType("news");
        news.setData("{\"id\":\"n-1\",\"title\":\"燕麦的吃法\"}");
        news.setPtab("美食");
        String link = "http://127.0.0.1:18080/h5/news.html?url=s1";
        TvmShareDialog dialog = new TvmShareDialog(host, 1);
        dialog.setShareData(new ShareDataEvent("", link, "", "燕麦的吃法", "", 3, 1));
        dialog.setShareUpdataData(news, null);
        dialog.show();
        RecyclerView grid = dialog.findViewById(R.id.recyclerViewShare);
        // A RecyclerView creates its children only when it is measured and laid out; inside a 1080
        // by 400 box all three cells must appear, so getChildCount returns 3.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 400);
        assertEquals(3, grid.getChildCount());
        assertEquals("复制链接", ((TextView) grid.getChildAt(2).findViewById(R.id.tvShare)).getText().toString());

        grid.getChildAt(2).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is read back as the clip item's URI, so the dialog has to put it on the
        // clipboard as a URI clip; plain text would give a null URI here.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
