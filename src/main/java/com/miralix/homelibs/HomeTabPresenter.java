/*
 * Fetches the home page id and then the tab list for that id, passing each parsed response to the
 * view. The fragment calls getPageId, the view's setPageId calls getTabData, and the tab result
 * reaches refreshTabData. Failure and async callbacks do nothing, so a failed page-id request
 * means no tab request is ever made.
 */
package com.miralix.homelibs;

import android.content.Context;

import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.model.HomePageIDModel;
import com.miralix.baselibs.model.HomeTabModel;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.ModelRequest;
import com.miralix.baselibs.oknetwork.request.ModelRequestListener;
import com.miralix.baselibs.presenter.BasePresenter;

public class HomeTabPresenter extends BasePresenter<HomeTabContract.IHomeTabView> {


    public void getPageId(Context context) {

        String pageId = AppConstants.getPageId();
        ModelRequest<HomePageIDModel> modelRequest = new ModelRequest<>(0, pageId, new ModelRequestListener<HomePageIDModel>() {
            @Override
            public void onResponse(HomePageIDModel responseObject) {
                // onResponse delivers the parsed model, and the view continues the chain by
                // requesting tab data.
                getView().setPageId(responseObject);
            }

            @Override
            public void onAsyncResponse(HomePageIDModel responseObject) {

            }

            @Override
            public void onFailure(HttpError error, int status_code, String msg, HomePageIDModel responseObject) {

            }
        });
        modelRequest.execute();
    }

    public void getTabData(String pageId) {
        // The page id is appended as the page_id query parameter without encoding; for example, id
        // 12 gives the tab data URL followed by "?page_id=12".
        String url = AppConstants.getHomeTabData() + "?page_id=" + pageId;
        ModelRequest<HomeTabModel> modelRequest = new ModelRequest<>(0, url, new ModelRequestListener<HomeTabModel>() {
            @Override
            public void onResponse(HomeTabModel responseObject) {
                getView().refreshTabData(responseObject);
            }

            @Override
            public void onAsyncResponse(HomeTabModel responseObject) {

            }

            @Override
            public void onFailure(HttpError error, int status_code, String msg, HomeTabModel responseObject) {

            }
        });
        modelRequest.execute();
    }
}
