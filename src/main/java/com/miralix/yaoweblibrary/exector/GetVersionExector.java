/*
 * Answers a version query synchronously: it asks the host class for its version and replies to the
 * page at once with a JSON object holding a single version field.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import org.json.JSONObject;

public class GetVersionExector extends AbsBaseExector {

	@Override
	public void execute(String response, YaoWebView.InnerWebView wv) {
		LogUtil.d("GetVersionExector", "action=================" + action);
		try {

			JSONObject obj = new JSONObject();
			// A null class or a failing host gives an empty version, so the reply is then a
			// version field holding an empty string.
			obj.put("version", getVersion(getExectorClazz()));
			String version = obj.toString();

			if (function != null) {
				function.onCallBack(version);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void callback(String params) {

	}

    public String getVersion(Class<?> clazz) {
        String version = "";
        if (clazz != null) {
            try {
                YaoWebGetOutData impl = (YaoWebGetOutData) clazz.newInstance();
                version = impl.getVersion();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return version;
    }
}
