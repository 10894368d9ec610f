/*
 * Declares the view callbacks HomeTabPresenter drives: the page id arrives first through
 * setPageId, then the tab list through refreshTabData.
 */
package com.miralix.homelibs;

import com.miralix.baselibs.contract.BaseContract;
import com.miralix.baselibs.model.HomePageIDModel;
import com.miralix.baselibs.model.HomeTabModel;

public class HomeTabContract {
    interface IHomeTabView extends BaseContract.HongBaoBaseView<HomeTabPresenter> {
        void setPageId(HomePageIDModel homePageIDModel);

        void refreshTabData(HomeTabModel homeTabModel);
    }
}
