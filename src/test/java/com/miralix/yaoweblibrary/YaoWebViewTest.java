package com.miralix.yaoweblibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.provider.YaoWebFileProvider;
import com.miralix.yaoweblibrary.utils.FileUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** YaoWebView in its host: loading, the client's URL routes, file choosing and downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YaoWebViewTest {

    @Test
    public void viewFromLayoutLoadsUrlWithTheAppCookies() throws Exception {
        YaoWebPage.resetStoragePaths();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YaoWebView view = new YaoWebView(activity, Robolectric.buildAttributeSet().build());
        view.setYaoWebViewUseActivity(activity, TestHostData.class);

        view.loadUrl("https://shop.test/list?id=3");

        assertEquals("https://shop.test/list?id=3", shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie("https://shop.test/other");
        for (String cookie : new String[]{"apptvmid=tvm-7", "apptoken=token-7", "os=Android", "tvmchannel=app",
                "appversion=3.2.1", "packagename=com.miralix.xiaomailife", "source=app"}) {
            assertTrue(cookies, cookies.contains(cookie));
        }
        // a link on the page to another site gives that site none of them
        view.getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.test/");
        assertNull(CookieManager.getInstance().getCookie("https://elsewhere.test/"));
        assertTrue(view.getSettings().getUserAgentString().endsWith("/xmlife_app_Android"));
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void clientRoutesBridgeAppSchemesAndAlipay() throws Exception {
        YaoWebPage page = new YaoWebPage();
        WebViewClient client = page.view.getWebViewClient();
        ShadowActivity activity = shadowOf(page.activity);

        assertTrue(client.shouldOverrideUrlLoading(page.view, "yy://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", page.lastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(page.view, "https://shop.test/next"));
        assertTrue(client.shouldOverrideUrlLoading(page.view, "https://mapi.alipay.com/gateway.do?id=1"));
        assertEquals("https://mapi.alipay.com/gateway.do?id=1", activity.getNextStartedActivity().getDataString());

        Intent taobao = new Intent(Intent.ACTION_VIEW, Uri.parse("tbopen://item?id=9"));
        shadowOf(page.activity.getPackageManager()).addResolveInfoForIntent(taobao, new ResolveInfo());
        assertTrue(client.shouldOverrideUrlLoading(page.view, "tbopen://item?id=9"));
        assertEquals("tbopen://item?id=9", activity.getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(page.view, "noapp://item?id=9"));
        assertTrue(client.shouldOverrideUrlLoading(page.view, "feiniumart://item?id=9"));
        assertNull(activity.getNextStartedActivity());
    }

    @Test
    public void fileChooserOffersFilesAndCameraAndAnswersThePage() throws Exception {
        YaoWebPage page = new YaoWebPage();
        page.view.setYaoWebChromeClient(null);
        final Uri[][] chosen = new Uri[1][];

        page.view.getWebChromeClient().onShowFileChooser(page.view, value -> chosen[0] = value, null);

        ShadowActivity.IntentForResult chooser = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent camera = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(YaoWebFileProvider.getFileProviderName(page.activity), photo.getAuthority());

        Uri picked = Uri.parse("content://media/external/images/media/5");
        page.view.onActivityResultAll(1, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen[0]);
    }

    @Test
    public void fileChooserAnswersTheCameraPhotoWhenTheCameraReturnsAnEmptyIntent() throws Exception {
        YaoWebPage page = new YaoWebPage();
        page.view.setYaoWebChromeClient(null);
        final Uri[][] chosen = new Uri[1][];
        page.view.getWebChromeClient().onShowFileChooser(page.view, value -> chosen[0] = value, null);

        File photo = new File(FileUtils.getUpLoadImagePath(page.activity));
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        page.view.onActivityResultAll(1, Activity.RESULT_OK, new Intent());

        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, chosen[0]);
    }

    @Test
    public void pageDownloadsOpenInAnotherApp() throws Exception {
        YaoWebPage page = new YaoWebPage();

        shadowOf((android.webkit.WebView) page.view.getView()).getDownloadListener()
                .onDownloadStart("https://files.test/app.apk", "agent", "attachment", "application/vnd.android.package-archive", 1234);

        Intent view = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://files.test/app.apk", view.getDataString());
    }

    @Test
    public void pageDownloadNoAppCanOpenIsDropped() throws Exception {
        YaoWebPage page = new YaoWebPage();
        shadowOf(page.activity.getApplication()).checkActivities(true);

        shadowOf((android.webkit.WebView) page.view.getView()).getDownloadListener()
                .onDownloadStart("https://files.test/report.xyz", "agent", "attachment", "application/octet-stream", 1234);

        assertNull(shadowOf(page.activity).getNextStartedActivity());
    }
}
