/*
 * Opens a page-supplied url in the host app and replies with status 0. execute first puts device
 * identifiers in place of a placeholder query parameter, then picks one of two host launch calls
 * based on isUnion. The reply is sent whenever url is non-empty and the web view exists.
 */
package com.miralix.yaoweblibrary.exector;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.YaoLibAppUtils;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class OpenUrlExector extends AbsBaseExector {

	public String url;

	private String TAG = "GetOpenUrlExector";

	public int TYPE_NORMAL = 200;

	// 是否需要联盟
	public int isUnion = 0;

	public String callFunc = "";

	public int fullscreen = 0;

	@Override
	public void execute(String response, YaoWebView.InnerWebView wv) {
		LogUtil.d(TAG, "action=================" + action);
		LogUtil.d(TAG, "url=================" + url);
		try {
			if (!TextUtils.isEmpty(url) && wv != null) {
				// For example, a url containing rdeviceId=__DEVICEID__ has that text replaced by
				// the full query from buildDeviceIdQuery; the url field itself is overwritten, so
				// the change stays on this instance.
				if (url.contains("rdeviceId=__DEVICEID__")) {
					if (wv != null) {
						url = url.replace("rdeviceId=__DEVICEID__", buildDeviceIdQuery(wv.getActivity().get(), getExectorClazz()));
					}
				}
				if (!TextUtils.isEmpty(url)) {
					if (wv != null) {
						SoftReference<FragmentActivity> activity = wv.getActivity();
						if (activity != null && activity.get() != null) {
							// The union path also registers callFunc on the web view and passes
							// the web view's unique tag; isUnion, here 1, goes as the type
							// argument, while other values pass -1.
							if (isUnion == 1) {
								if (!TextUtils.isEmpty(callFunc)) {
									wv.setCallFunc(callFunc);
								}

								Class<?> clazz = getExectorClazz();
								if (clazz != null) {
									YaoWebGetOutData impl = (YaoWebGetOutData) clazz.newInstance();
									impl.startActivity(activity.get(), "open_url", isUnion, url, wv.getH5UniqueTag(), String.valueOf(fullscreen));
								}

							} else {
								Class<?> clazz = getExectorClazz();
								if (clazz != null) {
									YaoWebGetOutData impl = (YaoWebGetOutData) clazz.newInstance();
									impl.startActivity(activity.get(), "open_url", -1, url, String.valueOf(fullscreen));
								}
							}
						}
					}

				}

				JSONObject json = new JSONObject();
				json.put("status", 0);
				if (function != null) {
					function.onCallBack(json.toString());
				}
			}
		} catch (Exception e) {
			LogUtil.i(TAG, "e :" + e.toString());
		}

	}

	@Override
	public void callback(String params) {
	}

	private String buildDeviceIdQuery(Context context, Class<?> clazz) {
		// Stays as the placeholder when context is null, so the url keeps an unresolved rdeviceId;
		// if the lookup fails after imei is read, androidid stays empty.
		String imei = "__DEVICEID__";
		String androidid = "";
		if (context != null) {
			try {
				imei = YaoLibAppUtils.getIMEI(context);
				androidid = YaoLibAppUtils.getAndroidId(context);
				return "rdeviceId=" + imei + "&os=0&androidid=" + androidid;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return "rdeviceId=" + imei + "&os=0&androidid=" + androidid;
	}
}
