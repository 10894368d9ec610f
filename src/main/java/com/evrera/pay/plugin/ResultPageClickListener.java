/*
 * Forwards a click on the result page to handleResultClick with the page's result data as it
 * stands at click time.
 */
package com.evrera.pay.plugin;

import android.view.View;

final class ResultPageClickListener implements View.OnClickListener {

    private UmfResultPage resultPage;

    ResultPageClickListener(UmfResultPage resultPage) {
        this.resultPage = resultPage;
    }

    @Override
    public final void onClick(View v) {
        UmfResultPage.handleResultClick(resultPage, resultPage.resultData);
    }

}
