/*
 * Does the same as the primary result page listener: any click calls handleResultClick with the
 * page's current result data.
 */
package com.evrera.pay.plugin;

import android.view.View;

final class ResultPageSecondaryListener implements View.OnClickListener {

    private UmfResultPage resultPage;

    ResultPageSecondaryListener(UmfResultPage resultPage) {
        this.resultPage = resultPage;
    }

    @Override
    public final void onClick(View v) {
        UmfResultPage.handleResultClick(resultPage, resultPage.resultData);
    }

}
