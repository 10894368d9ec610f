/*
 * Checks the image pager end to end: a local test server serves two images, a plain host activity
 * asks `ImagePagerActivity` to open at the second one, and the test builds the viewer from the
 * intent that was captured. It then finds the fragment for that page and long-presses its image.
 * Choosing the first option must write a non-empty file whose path appears in a toast. Choosing
 * the second must show the toast for a client that is not installed.
 */
package com.miralix.baselibs.commonui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.miralix.baselibs.R;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.TestServer;
import com.miralix.baselibs.commonui.fragment.ImageDetailFragment;
import com.miralix.baselibs.view.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Base64;
import java.util.ArrayList;

/**
 * Job: the page's image preview. The pager opens at the asked image; a long press offers save
 * (the file is written) and share (no WeChat client here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePagerActivityTest {

    /**
     * These bytes are the response body for both image paths, so the two pages load the same
     * picture.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Test
    public void pagesImagesAndSavesOnLongPress() throws Exception {
        TestApp.start();
        TestServer images = new TestServer().respond("/img/1.png", 200, PNG, 0).respond("/img/2.png", 200, PNG, 0);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(images.url("/img/1.png"));
        urls.add(images.url("/img/2.png"));
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Index 1 is zero-based, so the viewer should open on the second url, as asserted below.
        ImagePagerActivity.launchActivity(page, 1, urls);
        Intent intent = shadowOf(page).getNextStartedActivity();

        // The viewer is built from the intent the host recorded, so it gets exactly the extras
        // that `launchActivity` put in.
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        assertEquals(1, ((HackyViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        // The indicator counts from one: pager item 1 of two urls reads "2/2".
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());
        ImageDetailFragment shown = null;
        // The fragment manager can list more than one detail fragment, so the shown page is picked
        // by its "url" argument. If none matches, `shown` stays null and the long press below
        // throws.
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ImageDetailFragment && urls.get(1).equals(fragment.getArguments().getString("url"))) {
                shown = (ImageDetailFragment) fragment;
            }
        }

        shown.getView().findViewById(R.id.image).performLongClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // The long-press dialog lists three options; item 0 saves and item 1 shares.
        assertEquals(3, options.getListView().getAdapter().getCount());
        shadowOf(options).clickOnItem(0);
        // The save reports back only through a toast, so the test waits for one to appear before
        // reading it.
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Stripping the fixed toast prefix leaves the saved file's path, whose length must be
        // above zero.
        String saved = ShadowToast.getTextOfLatestToast().replace("图片已保存到：", "");
        assertTrue(new File(saved).length() > 0);

        // A second long press opens a new dialog, so the share choice is clicked on the latest
        // one.
        shown.getView().findViewById(R.id.image).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("未安装此客户端", ShadowToast.getTextOfLatestToast());
        // The server is closed only when every assertion above has passed.
        images.close();
    }
}
