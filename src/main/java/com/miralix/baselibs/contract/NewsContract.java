/*
 * News view contract that adds a reward-display call to the base view, together with a
 * source-retained IntDef annotation that lint reads but compiled classes do not keep.
 */
package com.miralix.baselibs.contract;

import android.support.annotation.IntDef;

import com.miralix.baselibs.presenter.NewsPresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NewsContract {
    interface INewsView extends BaseContract.HongBaoBaseView<NewsPresenter> {
        void showNewsReward(int flag, String number);
    }

    /**
     * The reward answer's code, as the server sends it.
     */
    @IntDef
    @Retention(RetentionPolicy.SOURCE)
    @interface INetError {
    }
}
