/*
 * Drives CommodityPresenter with a recording view. The presenter is attached to the app and that
 * view, then asked for the banner images of one sku. The test waits until the view's
 * initBannerView call has been recorded and then checks the model that call was given.
 */
package com.miralix.baselibs.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.contract.CommodityContract;
import com.miralix.baselibs.model.CommodityModel;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A product's images by sku through CommodityPresenter against the backend stand-in.
 */
public class CommodityPresenterBackendTest extends BackendTests {

    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    /**
     * Every call the presenter makes on the view is recorded here under its method name, with its
     * arguments, so the test can read them back.
     */
    private final CommodityContract.ICommodityView view = BackendTests.view(CommodityContract.ICommodityView.class, calls);

    @Test
    public void theSkusImagesReachTheBanner() throws Exception {
        CommodityPresenter presenter = new CommodityPresenter();
        presenter.attach(app, view);
        presenter.getBannerImg(app, "100012345002", "京东");
        // The request is answered asynchronously, so the test polls until the view has been
        // called.
        TestApp.await(() -> calls.containsKey("initBannerView"));
        CommodityModel.DataBean data = ((CommodityModel) calls.get("initBannerView")[0]).getData();
        assertEquals(2, data.getProduct_image_list().size());
        assertTrue(data.getProduct_image().endsWith("/img/100012345002.jpg"));
    }
}
