/*
 * Runs the search flow against stubserver.BackendServer with a logged-in user. setUp clears
 * SearchDaoManager's singleton so history is read with this test's context, and starts the server
 * before logging in because login goes through it. The main test follows one keyword through
 * suggestions, results on three source tabs and the product intent, then back to the hot word
 * list. The second test checks that clearing the local history empties both the list and the
 * store.
 */
package com.miralix.baselibs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.R;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.commonui.activity.HtmlActivity;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.manager.SearchDaoManager;
import com.youth.banner.Banner;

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
 * Job: search. The search home shows the server's banner, hot words and suggestions and the local
 * history; a search opens the results, whose rows open the product page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestApp.start();
        // Cleared after TestApp.start, so the next getInstance(app) builds the manager with this
        // test's application.
        TestApp.setStatic(SearchDaoManager.class, "instance", null);
        // Set before any screen opens, and reset in tearDown because the static outlives the test.
        AppConstants.APP_PAGE_ID = "hlg-home-1";
        BackendServer.start();
        BackendTests.logInByWechat("wx-search");
    }

    @After
    public void tearDown() {
        AppConstants.APP_PAGE_ID = "";
        BackendServer.stop();
    }

    @Test
    public void searchShowsResultsAndOpensProduct() throws Exception {
        SearchHomeActivity home = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        final EditText input = home.findViewById(R.id.act_search_home_holder);
        final RecyclerView suggestions = home.findViewById(R.id.act_search_home_associate_list);
        final Banner banner = home.findViewById(R.id.act_search_home_banner);
        // The banner's first child is its ViewPager, which gets an adapter only once the server's
        // banner answer has been applied.
        TestApp.await(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        // The server's banner list gives two pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        input.setText("燕麦");
        // Typing starts a suggestions request, so the test waits until the server's two entries
        // are shown.
        TestApp.await(() -> suggestions.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, suggestions.getVisibility());

        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Input of spaces only starts no search screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        input.setText("燕麦");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A real keyword starts the results screen and puts the keyword at the head of the stored
        // history.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("燕麦", SearchDaoManager.getInstance(app).getSearchRecordList().get(0).getSearchContent());

        SearchDetailActivity results = Robolectric.buildActivity(SearchDetailActivity.class, search).setup().get();
        final RecyclerView list = results.findViewById(R.id.act_search_detail_list);
        TestApp.await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no row views until it is measured and laid out, and nothing does
        // that under Robolectric. The test lays it out at 1080x1920 so getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("小麦胚芽燕麦片 1kg 即食早餐", ((TextView) row.findViewById(R.id.item_search_list_title)).getText());
        // The default tab's row shows the matched marker, whereas the rows of the pdd and jd tabs
        // are checked with it hidden below.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_search_list_matched).getVisibility());
        row.findViewById(R.id.item_search_list_layout).performClick();
        Intent product = shadowOf(results).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product screen receives the sku and the row's JSON under the extras "sku_id" and
        // "commodityInfo".
        assertEquals("601001", product.getStringExtra("sku_id"));
        assertTrue(product.getStringExtra("commodityInfo").contains("\"num_iid\":\"601001\""));

        // Switching tab asks the server again for the same keyword, and the list is rebuilt from
        // that tab's answer.
        results.findViewById(R.id.act_search_detail_pdd).performClick();
        TestApp.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View pddRow = list.getChildAt(0);
        assertEquals("燕麦麦片 无糖 2斤装", ((TextView) pddRow.findViewById(R.id.item_search_list_title)).getText());
        assertEquals(View.GONE, pddRow.findViewById(R.id.item_search_list_matched).getVisibility());
        assertEquals(View.GONE, pddRow.findViewById(R.id.item_search_list_location).getVisibility());
        results.findViewById(R.id.act_search_detail_jd).performClick();
        // The server has no result for this tab, so the empty view appears.
        TestApp.await(() -> results.findViewById(R.id.act_search_detail_empty).getVisibility() == View.VISIBLE);
        results.findViewById(R.id.act_search_detail_tb).performClick();
        // Switching back hides the empty view at once, without waiting for an answer.
        assertEquals(View.GONE, results.findViewById(R.id.act_search_detail_empty).getVisibility());

        // the server counts the search, and the next search home offers it as a hot word
        SearchHomeActivity again = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        final ViewGroup hot = again.findViewById(R.id.act_search_home_hot);
        TestApp.await(() -> hot.getChildCount() == 1);
        hot.getChildAt(0).performClick();
        // A hot word opens the search with that word in the "keyword" extra.
        assertEquals("燕麦", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));

        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // Only the path and query are checked, since the host part comes from the server's answer.
        assertTrue(page.getStringExtra(HtmlActivity.URL).endsWith("/h5/shop.html?cat=food"));
    }

    @Test
    public void clearingTheHistoryEmptiesIt() {
        // One record is stored before the screen opens, so its setup reads a history of one.
        SearchDaoManager.getInstance(app).setSearchDaoData("面包");
        SearchHomeActivity home = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        ViewGroup history = home.findViewById(R.id.act_search_home_history);
        View clear = home.findViewById(R.id.act_search_home_clear);
        assertEquals(1, history.getChildCount());
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.GONE, clear.getVisibility());
        // No toast is shown when clearing.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(SearchDaoManager.getInstance(app).getSearchRecordList().isEmpty());
    }
}
