/*
 * Common loading-indicator and toast calls that each view contract extends.
 */
package com.miralix.baselibs.contract;

public interface BaseContract {

    interface HongBaoBaseView<T> {
        void showLoading();

        void setLoadingText(String str);

        void hideLoading();

        void showToast(String msg);
    }

}
