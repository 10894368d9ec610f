/*
 * Ends an Alipay web payment that has not finished 30 seconds after pay. AlipayChannel posts
 * message 0 here and removes it through cancelTimeout when the flow ends another way.
 */
package com.evrera.pay.channel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;

final class AlipayTimeoutHandler extends Handler {
	
	private AlipayChannel alipayChannel;

	AlipayTimeoutHandler(AlipayChannel alipayChannel) {
		this.alipayChannel = alipayChannel;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The payFinished check stops the timeout from reporting after the web view client has
		// already reported.
		if (!alipayChannel.payFinished) {
			alipayChannel.payFinished = true;
			
			alipayChannel.webView.stopLoading();
			
			HttpDialog.getInstance(alipayChannel.getActivity()).dismissProgress();
			
			if (AlipayChannel.popupWindow != null) {
				AlipayChannel.popupWindow.dismiss();
				AlipayChannel.popupWindow = null;
			}
			
			Intent resultIntent = DicConstants.getIntentForCode(alipayChannel.getName(), 
					"0406", null);
        	alipayChannel.doCallback(resultIntent);
		}
	}
	
}
