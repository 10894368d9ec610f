/*
 * Checks the exectors that act on the host activity. set_orientation changes the requested
 * orientation and passes navbar_hidden to the callback the host set on the view. set_close_tag and
 * set_back_tag decide whether finish(true, ...) on the view calls a page handler or finishes the
 * activity. A handler call is read from the page's last message by its handlerName.
 */
package com.miralix.yaoweblibrary.exector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ActivityInfo;

import com.miralix.yaoweblibrary.YaoWebPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Exectors that steer the host screen: orientation, the close and back buttons, closing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageControlExectorsTest {

    @Test
    public void setOrientationTurnsTheScreenAndTellsTheHost() throws Exception {
        YaoWebPage page = new YaoWebPage();
        // -1 shows the callback never ran.
        final int[] navbarHidden = {-1};
        page.view.setSetOrientationCallback(hidden -> navbarHidden[0] = hidden);

        String id = page.call(YaoWebPage.message("set_orientation", 1,
                new JSONObject().put("navbar_hidden", 1).put("orientation", "landscape")));

        assertEquals(1, navbarHidden[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.activity.getRequestedOrientation());
        assertEquals(0, new JSONObject(page.reply(id)).getInt("status"));
    }

    @Test
    public void closeAndBackTagsHandTheButtonsToThePage() throws Exception {
        YaoWebPage page = new YaoWebPage();

        page.call(YaoWebPage.message("set_close_tag", 0, new JSONObject().put("close_tag", "1").put("callbackfunc", "onClose")));
        // With close_tag 1, the close path calls the page's onClose handler.
        page.view.finish(true, "close");
        assertEquals("onClose", page.lastMessage().getString("handlerName"));

        page.call(YaoWebPage.message("set_back_tag", 0, new JSONObject().put("back_tag", "1").put("callbackfunc", "onBack")));
        page.view.finish(true, "back");
        assertEquals("onBack", page.lastMessage().getString("handlerName"));
        // The activity stays open while a tag hands the button to the page.
        assertFalse(page.activity.isFinishing());

        // back_tag 0 replaces the earlier setting, so back now finishes the activity.
        page.call(YaoWebPage.message("set_back_tag", 0, new JSONObject().put("back_tag", "0")));
        page.view.finish(true, "back");
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void closeH5FinishesTheHostOfThisView() throws Exception {
        YaoWebPage page = new YaoWebPage();

        // Sent with callback 0, so only the effect on the activity is checked.
        page.call(YaoWebPage.message("close_h5", 0, new JSONObject()));

        assertTrue(page.activity.isFinishing());
    }
}
