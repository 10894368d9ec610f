package com.miralix.homelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.model.HomePageIDModel;
import com.miralix.baselibs.model.HomeTabModel;

import org.junit.AfterClass;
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
 * The home tab's page id, then its tabs, through HomeTabPresenter against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabPresenterBackendTest {

    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private final HomeTabContract.IHomeTabView view = BackendTests.view(HomeTabContract.IHomeTabView.class, calls);

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void thePageIdLeadsToThatPagesTabs() throws Exception {
        Application app = BackendTests.startApp();
        HomeTabPresenter presenter = new HomeTabPresenter();
        presenter.attach(app, view);
        presenter.getPageId(app);
        TestApp.await(() -> calls.containsKey("setPageId"));
        // as HomeTabFragment.setPageId goes on
        String pageId = ((HomePageIDModel) calls.get("setPageId")[0]).getData().getPage().getHlg();
        presenter.getTabData(pageId);
        TestApp.await(() -> calls.containsKey("refreshTabData"));

        List<String> names = new ArrayList<>();
        List<HomeTabModel.HomeTabItemName> tabs = ((HomeTabModel) calls.get("refreshTabData")[0]).getData().getCnav().getCnav_name();
        for (HomeTabModel.HomeTabItemName tab : tabs) {
            names.add(tab.getName());
        }
        assertEquals(Arrays.asList("精选", "食品", "数码", "会员"), names);
        assertTrue(tabs.get(1).getUrl().startsWith(AppConstants.getXMHomePageUrl()));
        assertEquals(AppConstants.getXMVipPageUrl(), tabs.get(3).getUrl());
    }
}
