/*
 * Commodity view contract: base loading and toast calls plus building the banner from a
 * CommodityModel.
 */
package com.miralix.baselibs.contract;

import com.miralix.baselibs.model.CommodityModel;
import com.miralix.baselibs.presenter.CommodityPresenter;

public class CommodityContract {

    public interface ICommodityView extends BaseContract.HongBaoBaseView<CommodityPresenter> {
        void initBannerView(CommodityModel model);
    }

}
