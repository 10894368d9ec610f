/*
 * Sends share and get_image messages through YaoWebPage, then works the action sheet each exector
 * shows by clicking an entry found by its text. In this test setup, Platform.share posts an error
 * to the listener on the main looper. The only visible outcome of sharing is the toast the exector
 * shows for that error, checked after idling the looper.
 */
package com.miralix.yaoweblibrary.exector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.miralix.yaoweblibrary.YaoWebPage;
import com.miralix.yaoweblibrary.provider.YaoWebFileProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Exectors that let the user pick from an action sheet: the share target, the photo source. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionSheetExectorsTest {

    /**
     * A page's share message for one item, to the given target code.
     */
    private static String share(int to) throws Exception {
        // A fixed share body for one item. Only the target code changes between tests.
        return YaoWebPage.message("share", 1, new JSONObject().put("to", to).put("type", 1)
                .put("url", "https://shop.test/item/9").put("title", "Item 9").put("description", "Cheap")
                .put("image", "https://shop.test/item/9.png").put("icon", "https://shop.test/icon.png"));
    }

    @Test
    public void shareOffersTargetsAndSharesToTheOneChosen() throws Exception {
        YaoWebPage page = new YaoWebPage();

        // Target 4 shows a sheet with this entry.
        page.call(share(4));

        page.findText("分享QQ好友").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click, another entry of the sheet can no longer be found, so the sheet has
        // closed.
        assertNull(page.findText("分享QQ空间"));
        // QQ: the share SDK finds no QQ client here. (WeChat's path reaches the Umeng statistics
        // SDK, whose MobclickAgent fails the JVM's bytecode verifier.)
        assertEquals("未安装此客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToAnUnknownTargetOffersWechatAndShares() throws Exception {
        YaoWebPage page = new YaoWebPage();

        // Target 10 is not one of the other targets, yet a sheet still offers the entry clicked
        // below.
        page.call(share(10));

        page.findText("分享微信好友").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装此客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getImageOffersCameraAndGalleryAndStartsTheCamera() throws Exception {
        YaoWebPage.mountStorage();
        YaoWebPage page = new YaoWebPage();

        page.call(YaoWebPage.message("get_image", 1, new JSONObject().put("neededit", 0)));

        // The sheet shows its cancel entry.
        assertEquals("取消", ((android.widget.TextView) page.findText("取消")).getText().toString());
        page.findText("拍照").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page.activity).getNextStartedActivityForResult();
        // The camera entry starts image capture for request code 6, with its output URI from the
        // library's file provider.
        assertEquals(6, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(YaoWebFileProvider.getFileProviderName(page.activity), photo.getAuthority());
        // The gallery entry is gone, so the sheet closed on the click.
        assertNull(page.findText("从相册选择"));
    }
}
