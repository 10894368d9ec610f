/*
 * Download request that fills in a default set of HTTP headers before the request is sent.
 * getHeaders builds on the mHeaders map inherited from BaseDownloadFileRequest and mixes the
 * user's identity from LocalUserModelManager with fixed app details from GlobalInit.
 */
package com.miralix.baselibs.oknetwork.request;

import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.oknetwork.GlobalInit;
import com.miralix.baselibs.oknetwork.HttpListener;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.StringUtil;

import java.util.HashMap;

public abstract class DownloadFileRequest extends BaseDownloadFileRequest{

    public DownloadFileRequest(String url, HttpListener listener) {
        super(url, listener);
    }

    public DownloadFileRequest(int useLastEtag, String url, HttpListener listener) {
        super(useLastEtag, url, listener);
    }


    @Override
    public HashMap<String, String> getHeaders() {
        // When default headers are off, mHeaders is returned untouched, and it may be null.
        if(isUseDefaultHeader()){
            // The map lives in the field, so repeated calls overwrite the same keys, and headers
            // added earlier under other keys are kept.
            if(mHeaders == null){
                mHeaders = new HashMap<>();
            }

            // Logged-out users still send both keys, with empty values, so the header set has the
            // same keys in either state.
            if(LocalUserModelManager.getInstance().isLogin()){
                mHeaders.put("apptvmid",LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
                mHeaders.put("apptoken",LocalUserModelManager.getInstance().getCachedUserModel().getToken());
            }else{
                mHeaders.put("apptvmid","");
                mHeaders.put("apptoken","");
            }


            mHeaders.put("appversion", GlobalInit.VERSION_NAME);
            mHeaders.put("tvmchannel","app");
            mHeaders.put("packagename",GlobalInit.PACKAGE_NAME);

            mHeaders.put("User-Agent", AppUtils.getUserAgent());
            mHeaders.put("os","Android");
            mHeaders.put("source","app");
        }
        // The dump only happens in debug builds and only when the map exists and is non-empty.
        if(GlobalInit.APP_DEBUG && mHeaders != null && mHeaders.size() > 0){
            LogUtil.d("TvmHttpRequest","Http Header："+ StringUtil.transMapToString(mHeaders));
        }
        return mHeaders;
    }
}
