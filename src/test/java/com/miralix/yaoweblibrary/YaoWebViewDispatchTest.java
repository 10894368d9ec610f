/*
 * Drives YaoWebView's native bridge through the YaoWebPage helper. Each test builds a page and
 * sends a callNativeToDo JSON message with an action, a callback flag and data. It then reads the
 * answer that the view loads back into the page, using the id that call returned. The view keeps
 * each running exector in h5ActionMap under its action name and click tag. Later results sent
 * through allExectorResult reach the page only when the view tag, the action and the click tag all
 * match a kept call that asked for an answer. The main looper is idled before each check, so
 * answers posted to it have run.
 */
package com.miralix.yaoweblibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.miralix.yaoweblibrary.config.YaoWebConstants;
import com.miralix.yaoweblibrary.exector.AbsBaseExector;
import com.miralix.yaoweblibrary.exector.AppInvokeExecutor;
import com.miralix.yaoweblibrary.exector.CopyToClipboardExector;
import com.miralix.yaoweblibrary.exector.GetCpdDataExector;
import com.miralix.yaoweblibrary.exector.XMOpenCommodityDetail;
import com.miralix.yaoweblibrary.utils.GsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** A page's callNativeToDo messages through YaoWebView to the exectors and their answers back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YaoWebViewDispatchTest {

    /**
     * The clipboard and the status 0 reply are checked right after call, with no looper idle, so
     * this test needs the copy to finish inside the call.
     */
    @Test
    public void callNativeToDoRunsTheMappedExectorAndAnswersThePage() throws Exception {
        YaoWebPage page = new YaoWebPage();

        String id = page.call(YaoWebPage.message("copy_to_clipboard", 1, new JSONObject().put("text", "coupon 42")));

        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("coupon 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(0, new JSONObject(page.reply(id)).getInt("status"));
        // Only one exector ran, so the first map entry is the copy exector. Its key is the action
        // name, a comma, then that exector's own click tag.
        Map.Entry<String, AbsBaseExector> kept = page.view.h5ActionMap.entrySet().iterator().next();
        assertTrue(kept.getValue() instanceof CopyToClipboardExector);
        assertEquals("copy_to_clipboard," + kept.getValue().getUniqueClickTag(), kept.getKey());
    }

    @Test
    public void everyActionBuildsItsExectorFromTheMessage() throws Exception {
        // Each action name is wrapped in a message with empty data. GsonUtils.fromJsonWeb, given
        // the mapped class, must build the data as exactly that class, and the action name is the
        // failure message.
        for (Map.Entry<String, Class> entry : YaoWebConstants.webActionMap.entrySet()) {
            String message = YaoWebPage.message(entry.getKey(), 1, new JSONObject());
            assertSame(entry.getKey(), entry.getValue(), GsonUtils.fromJsonWeb(message, entry.getValue()).getData().getClass());
        }
        // Pins the table at 71 entries and spot-checks actions whose class names do not echo the
        // action. FISH_GAME_START has no entry, which the next test relies on.
        assertEquals(71, YaoWebConstants.webActionMap.size());
        assertSame(GetCpdDataExector.class, YaoWebConstants.webActionMap.get("get_app_list"));
        assertSame(AppInvokeExecutor.class, YaoWebConstants.webActionMap.get("app_install_detection"));
        assertSame(XMOpenCommodityDetail.class, YaoWebConstants.webActionMap.get("open_xmlife_product_detail"));
        assertNull(YaoWebConstants.webActionMap.get(YaoWebConstants.FISH_GAME_START));
    }

    @Test
    public void malformedAndUnknownMessagesAreDropped() throws Exception {
        YaoWebPage page = new YaoWebPage();
        // The page's last loaded URL. If it is unchanged later, no reply or error went back to the
        // page.
        String before = page.lastLoadedUrl();

        // Three messages that must be dropped: an action with no class in the map, data given as a
        // string instead of an object, and a body that is not JSON.
        page.call(YaoWebPage.message("fish_game_start", 1, new JSONObject()));
        page.call("{\"action\":\"copy_to_clipboard\",\"callback\":1,\"data\":\"coupon 42\"}");
        page.call("not json");

        // None of them loaded anything or kept an exector. A good message still gets status 0
        // afterwards, so a bad one does not break the bridge.
        assertEquals(before, page.lastLoadedUrl());
        assertTrue(page.view.h5ActionMap.isEmpty());
        String id = page.call(YaoWebPage.message("copy_to_clipboard", 1, new JSONObject().put("text", "still here")));
        assertEquals(0, new JSONObject(page.reply(id)).getInt("status"));
    }

    @Test
    public void laterAnswersReachThePageOnlyWhenItAskedForOne() throws Exception {
        YaoWebPage page = new YaoWebPage();
        String asked = page.call(YaoWebPage.message("set_back_tag", 1, new JSONObject().put("back_tag", "1")));
        // Each click tag is read right after its own call, so the asking call and the silent call
        // each keep their own tag.
        String askedTag = page.lastClickTag;
        page.call(YaoWebPage.message("set_back_tag", 0, new JSONObject().put("back_tag", "1")));
        String silentTag = page.lastClickTag;

        // With the view's own tag, the same action and the asking call's click tag, the payload is
        // loaded into the page as that call's reply, unchanged.
        page.view.allExectorResult(page.view.getH5UniqueTag(), "set_back_tag", askedTag, "{\"n\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"n\":1}", page.reply(asked));

        String before = page.lastLoadedUrl();
        // The call sent with callback 0 gets nothing loaded, even though all three tags match.
        page.view.allExectorResult(page.view.getH5UniqueTag(), "set_back_tag", silentTag, "{\"n\":2}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, page.lastLoadedUrl());
    }

    @Test
    public void allExectorResultAnswersOnlyTheCallItsTagsName() throws Exception {
        YaoWebPage page = new YaoWebPage();
        String id = page.call(YaoWebPage.message("set_back_tag", 1, new JSONObject().put("back_tag", "1")));
        String clickTag = page.lastClickTag;
        String before = page.lastLoadedUrl();

        // Each of these differs in exactly one tag: another view tag, another action, or another
        // click tag. None of them may reach the page.
        page.view.allExectorResult("another-view", "set_back_tag", clickTag, "{\"n\":1}");
        page.view.allExectorResult(page.view.getH5UniqueTag(), "set_close_tag", clickTag, "{\"n\":2}");
        page.view.allExectorResult(page.view.getH5UniqueTag(), "set_back_tag", "another-click", "{\"n\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, page.lastLoadedUrl());

        // After the three misses the kept call still answers a full match, so a mismatch leaves
        // the call in place.
        page.view.allExectorResult(page.view.getH5UniqueTag(), "set_back_tag", clickTag, "{\"n\":4}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"n\":4}", page.reply(id));
    }
}
