package com.miralix.baselibs.commonui.share;

import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.request.StringRequest;

/**
 * Tells the server about shares: a share that went out (by the user's token) and the statistics of
 * a shared news item (its Base64 JSON).
 */
public class ShareRequest {

    public void appshareOpen(String token, StringRequesetListener listener) {
        new StringRequest(1, AppConstants.getHostAddress() + "/share/app_open", listener)
                .addPostParameter("token", token).execute();
    }

    public void newsSharerequest(String data) {
        new StringRequest(1, AppConstants.getHostAddress() + "/share/news", null)
                .addPostParameter("data", data).execute();
    }
}
