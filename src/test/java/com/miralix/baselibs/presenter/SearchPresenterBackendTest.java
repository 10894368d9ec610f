package com.miralix.baselibs.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.contract.SearchHomeContract;
import com.miralix.baselibs.model.SearchBannerModel;
import com.miralix.baselibs.model.SearchHotModel;
import com.miralix.baselibs.model.SearchJDModel;
import com.miralix.baselibs.model.SearchPddModel;
import com.miralix.baselibs.model.SearchTbModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.BackendServer;

/**
 * The search screen's requests through SearchPresenter against the backend stand-in: results per
 * platform for a keyword, hot words from earlier searches, suggestions and the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenterBackendTest {

    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private final SearchHomeContract.ISearchHomeView view = BackendTests.view(SearchHomeContract.ISearchHomeView.class, calls);
    private Application app;
    private SearchPresenter presenter;

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = BackendTests.startApp();
        BackendTests.logInByWechat("search-user");
        presenter = new SearchPresenter();
        presenter.attach(app, view);
    }

    @Test
    public void eachPlatformAnswersTheProductsWhoseTitleHasTheKeyword() throws Exception {
        presenter.getSearchTB(app, "麦片", "", 1, "");
        SearchTbModel tb = (SearchTbModel) answer("showSearchTB");
        assertEquals(1, tb.getProduct_list().size());
        SearchTbModel.CommodityItemBean item = tb.getProduct_list().get(0);
        assertEquals("601001", item.getNum_iid());
        assertEquals("29.90", item.getZk_final_price());
        assertEquals("10", item.getCoupon_amount());
        assertEquals("小麦食品旗舰店", item.getShop_title());

        presenter.getSearchJD(app, "耳机", "", "", 1, true);
        SearchPddModel.ItemBean jd = ((SearchJDModel) answer("showSearchJD")).getData().get(0);
        assertEquals(100012345002L, jd.getSku_id());
        assertEquals("20", jd.getBa_coupon().getPrice());

        presenter.getSearchPDD(app, "耳机", "", 1, false);
        SearchPddModel.DataBean pdd = ((SearchPddModel) answer("showSearchPDD")).getData().get(0);
        assertEquals("39.90", pdd.getUnit_price());
        assertEquals("音频配件店", pdd.getShop_info().getShop_name());

        // the only PDD earphones have no coupon
        presenter.getSearchPDD(app, "耳机", "", 1, true);
        assertNull(answer("showSearchPDD"));
    }

    @Test
    public void hotWordsRankTheWordsByHowOftenTheyWereSearched() throws Exception {
        assertFalse(hotWords().contains("面包"));
        for (String word : Arrays.asList("面包", "保温杯", "保温杯")) {
            presenter.getSearchTB(app, word, "", 1, "");
            answer("showSearchTB");
        }
        // the searches' reports go out beside the searches: ask until all of them are counted
        long end = System.currentTimeMillis() + 10000;
        List<String> words = hotWords();
        while (!(words.indexOf("保温杯") >= 0 && words.indexOf("保温杯") < words.indexOf("面包"))
                && System.currentTimeMillis() < end) {
            words = hotWords();
        }
        assertTrue(words.toString(), words.indexOf("保温杯") >= 0 && words.indexOf("保温杯") < words.indexOf("面包"));
    }

    @Test
    public void suggestionsAndBannerFollowTheTypedTextAndThePage() throws Exception {
        presenter.getAssociateSearch(app, "麦");
        assertEquals(Arrays.asList("小麦胚芽燕麦片 1kg 即食早餐", "全麦面包 整箱 无蔗糖", "小麦粉 中筋面粉 5kg", "燕麦麦片 无糖 2斤装"),
                answer("associateSearch"));

        AppConstants.APP_PAGE_ID = "hlg-home-1";
        presenter.getBannerAD(app);
        SearchBannerModel banner = (SearchBannerModel) answer("initBanner");
        assertEquals(2, banner.getData().getBanner().size());
        assertTrue(banner.getData().getBanner().get(1).getUri().endsWith("/h5/task.html"));
    }

    private List<String> hotWords() throws Exception {
        presenter.getSearchHot(app);
        List<String> words = new ArrayList<>();
        for (Object item : ((SearchHotModel) answer("initHotWord")).getData()) {
            words.add(((SearchHotModel.ItemHotBean) item).getHot_word());
        }
        return words;
    }

    private Object answer(String method) throws Exception {
        TestApp.await(() -> calls.containsKey(method));
        return calls.remove(method)[0];
    }
}
