/*
 * Asks the web view to switch to the tab named by tab_type; a null web view is ignored and
 * failures are only printed.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.YaoWebView;

public class JumpTabExector extends AbsBaseExector {

	public String tab_type;

	@Override
	public void execute(String response, YaoWebView.InnerWebView wv) {
		if (wv != null) {
			try {
				wv.jumpTab(tab_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void callback(String params) {

	}

}
