package com.evrera.pay.channel;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.util.UmfLog;

final class AlipayWebViewClient extends WebViewClient {
	
	private AlipayChannel alipayChannel;

	AlipayWebViewClient(AlipayChannel alipayChannel) {
		this.alipayChannel = alipayChannel;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		// Prevents a second report when several errors arrive for one page.
		if (!alipayChannel.payFinished) {
			alipayChannel.payFinished = true;

			alipayChannel.cancelTimeout();

			HttpDialog.getInstance(alipayChannel.getActivity()).dismissProgress();

			if (AlipayChannel.popupWindow != null) {
				AlipayChannel.popupWindow.dismiss();
				AlipayChannel.popupWindow = null;
			}

			Intent resultIntent = DicConstants.getIntentForCode(alipayChannel.getName(), "0400", null);
			alipayChannel.doCallback(resultIntent);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		UmfLog.i(AlipayChannel.TAG, "shouldOverrideUrlLoading url:" + url);
		if (url.indexOf("alipays://") == 0) {	// Launch Alipay App.
			if (!alipayChannel.payFinished) {
				alipayChannel.payFinished = true;

				alipayChannel.cancelTimeout();

				HttpDialog.getInstance(alipayChannel.getActivity()).dismissProgress();

				if (AlipayChannel.popupWindow != null) {
					AlipayChannel.popupWindow.dismiss();
					AlipayChannel.popupWindow = null;
				}

				// If no Alipay activity can take the URL, 0406 is reported. When the launch
				// succeeds, the report comes later from onActivityResult.
				if (!alipayChannel.launchAlipayScheme(url)) {
					Intent resultIntent = DicConstants.getIntentForCode(alipayChannel.getName(),
							"0406", null);
					alipayChannel.doCallback(resultIntent);
				}
			}
			// Returns true even when the flow has already finished, so the WebView never tries to
			// load the scheme URL itself.
			return true;

		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
	
}
