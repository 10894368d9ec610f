package com.miralix.baselibs.contract;

import com.miralix.baselibs.presenter.NewsPresenter;

public interface NewsContract {
    /**
     * Adds a reward display callback to the base view.
     */
    interface INewsView extends BaseContract.HongBaoBaseView<NewsPresenter> {
        void showNewsReward(int flag, String number);
    }
}
