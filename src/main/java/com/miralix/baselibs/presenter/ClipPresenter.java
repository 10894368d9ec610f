/*
 * Ties a presenter to the clip view contract, adding no members of its own.
 */
package com.miralix.baselibs.presenter;

import com.miralix.baselibs.contract.ClipContract;

public class ClipPresenter extends BasePresenter<ClipContract.IClipView> {

}
