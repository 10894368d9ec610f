/*
 * Clip view contract; it adds no calls beyond the shared base view.
 */
package com.miralix.baselibs.contract;

import com.miralix.baselibs.presenter.ClipPresenter;

public class ClipContract {

    public interface IClipView extends BaseContract.HongBaoBaseView<ClipPresenter> {
    }

}
