/*
 * Search home view contract. Besides the base calls, the presenter pushes banner and hot-word
 * models, a list of suggestion strings, separate result models for three shopping platforms, and
 * one hot word for a tip holder.
 */
package com.miralix.baselibs.contract;

import com.miralix.baselibs.model.SearchBannerModel;
import com.miralix.baselibs.model.SearchHotModel;
import com.miralix.baselibs.model.SearchJDModel;
import com.miralix.baselibs.model.SearchPddModel;
import com.miralix.baselibs.model.SearchTbModel;
import com.miralix.baselibs.presenter.SearchPresenter;

import java.util.List;

public class SearchHomeContract {

    public interface ISearchHomeView extends BaseContract.HongBaoBaseView<SearchPresenter> {
        void initBanner(SearchBannerModel model);

        void initHotWord(SearchHotModel model);

        void associateSearch(List<String> associateList);

        void showSearchTB(SearchTbModel model);

        void showSearchJD(SearchJDModel model);

        void showSearchPDD(SearchPddModel model);

        void initTipHolder(String hotWord);
    }

}
