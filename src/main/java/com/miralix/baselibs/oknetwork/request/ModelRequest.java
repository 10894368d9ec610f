/*
 * Model request that adds the app's default HTTP headers to the mHeaders map inherited from
 * BaseModelRequest. It works the same way as the download request: a logged-in user's tvmid and
 * token, or empty strings when logged out, followed by fixed version, channel, package,
 * user-agent, OS and source values.
 */
package com.miralix.baselibs.oknetwork.request;

import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.oknetwork.GlobalInit;
import com.miralix.baselibs.oknetwork.HttpBaseBean;
import com.miralix.baselibs.oknetwork.utils.StringUtil;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.LogUtil;

import java.util.HashMap;

public class ModelRequest<T extends HttpBaseBean> extends BaseModelRequest {

    public ModelRequest(String url, ModelRequestListener listener) {
        super(url, listener);
    }

    public ModelRequest(int method, String url, ModelRequestListener listener) {
        super(method, url,listener);
    }

    @Override
    public HashMap<String, String> getHeaders() {
        // If default headers are disabled, no keys are added and whatever mHeaders holds, possibly
        // null, is returned.
        if(isUseDefaultHeader()){
            // Created lazily and reused, so each call rewrites these keys in place and leaves
            // other entries intact.
            if(mHeaders == null){
                mHeaders = new HashMap<>();
            }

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
        // Logging needs a debug build and a non-empty map, which avoids formatting a null or empty
        // map.
        if(GlobalInit.APP_DEBUG && mHeaders != null && mHeaders.size() > 0){
            LogUtil.d("TvmHttpRequest","Http Header："+ StringUtil.transMapToString(mHeaders));
        }
        return mHeaders;
    }
}
