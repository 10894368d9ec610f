/*
 * Replies to every request with the same fixed string literal, ignoring the response and the web
 * view; any exception from the callback is silently swallowed.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

public class GetVideoExector extends AbsBaseExector {

	@Override
	public void execute(String response, YaoWebView.InnerWebView wv) {
		LogUtil.d("GetVideoExector", "action=================" + action);
		try {
			if (function != null) {
				function.onCallBack("http://wx.qlogo.cn/mmopen/AVATAR_ID/0");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void callback(String params) {

	}

}
