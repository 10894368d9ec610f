package com.miralix.baselibs.oknetwork.request;

import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.oknetwork.GlobalInit;
import com.miralix.baselibs.oknetwork.utils.StringUtil;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.LogUtil;

import java.util.HashMap;

/**
 * Builds a string request whose headers, when default headers are enabled, carry the login
 * identity, app version, package name, user agent and fixed client markers. The header values are
 * read fresh on each getHeaders call.
 */
public class StringRequest extends BaseStringRequest {

    public StringRequest(String url, StringRequesetListener listener) {
        super(url, listener);
    }

    public StringRequest(int method, String url, StringRequesetListener listener) {
        super(method, url, listener);
    }

    @Override
    public HashMap<String, String> getHeaders() {
        if (isUseDefaultHeader()) {
            // The map is created only if absent, so entries already in it stay, and the default
            // keys overwrite earlier values under the same names.
            if (mHeaders == null) {
                mHeaders = new HashMap<String, String>();
            }
            // A logged-out user still gets the apptvmid and apptoken keys with empty values, so
            // every default header set has the same keys.
            if (LocalUserModelManager.getInstance().isLogin()) {
                mHeaders.put("apptvmid", LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
                mHeaders.put("apptoken", LocalUserModelManager.getInstance().getCachedUserModel().getToken());
            } else {
                mHeaders.put("apptvmid", "");
                mHeaders.put("apptoken", "");
            }
            mHeaders.put("appversion", GlobalInit.VERSION_NAME);
            mHeaders.put("tvmchannel", "app");
            mHeaders.put("packagename", GlobalInit.PACKAGE_NAME);
            mHeaders.put("User-Agent", AppUtils.getUserAgent());
            mHeaders.put("os", "Android");
            mHeaders.put("source", "app");
        }
        if (GlobalInit.APP_DEBUG && mHeaders != null && mHeaders.size() > 0) {
            LogUtil.d("TvmHttpRequest", "Http Header：" + StringUtil.transMapToString(mHeaders));
        }
        // Returns null when default headers are off and no header map was set earlier.
        return mHeaders;
    }
}
