/*
 * Drives payment through the Alipay app. It first checks that package com.eg.android.AlipayGphone
 * is installed, then asks the server for an order through requestInitPay or requestPay and takes
 * bank_payurl from a successful reply. pay loads that URL in a JavaScript-enabled WebView inside a
 * PopupWindow over the activity and arms a 30-second timeout. AlipayWebViewClient and
 * AlipayTimeoutHandler share payFinished, webView and the static popupWindow with this class.
 * Whichever of them sets payFinished first closes the popup and reports, so at most one of those
 * paths reports per instance.
 */
package com.evrera.pay.channel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.AlipayModel;
import com.evrera.pay.model.PayModel;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.CaHelper;
import com.evrera.pay.util.PackageUtil;
import com.evrera.pay.util.UmfLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Alipay channel.
 */
public class AlipayChannel extends BaseChannel implements UmfHttpCallback {

	final static String TAG = AlipayChannel.class.getSimpleName();
	
	/**
	 * Set by the web view client or the timeout handler when one of them ends the flow, and read
	 * by both. volatile keeps the flag visible across threads. pay does not clear it, so once it
	 * is set, later error, URL or timeout events on this instance do nothing.
	 */
	volatile boolean payFinished = false;
	
	WebView webView;
	
	/**
	 * Static, so one popup is shared by all AlipayChannel instances. Every path that dismisses it
	 * also sets it to null, and pay dismisses any earlier popup before creating its own.
	 */
	static PopupWindow popupWindow;
	
	/**
	 * Receives the message 0 that pay posts with a delay; cancelTimeout removes it.
	 */
	private Handler timeoutHandler = new AlipayTimeoutHandler(this);
	
	public AlipayChannel(UmfPayActivity activity) {
		super(activity);
	}

	@Override
	public String getName() {
		return "alipay";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UmfLog.i(TAG, "onActivityResult");
		// The popup may already be gone, because the web view client dismisses it before launching
		// Alipay.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		// Reports code 0000 for any return from the launched activity; requestCode, resultCode and
		// data are not examined here.
		Intent resultIntent = DicConstants.getIntentForCode(getName(), "0000", null);
        doCallback(resultIntent);
	}

	@Override
	public void onHostDestroy() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		// Removes a pending timeout so that handleMessage cannot run after the host is destroyed.
		cancelTimeout();
		super.onHostDestroy();
	}
	
	@Override
	public void requestInitPay(UmfOrder umfOrder) {
		// Without the Alipay app nothing is requested and 0406 is reported at once. The same code
		// is used when the scheme launch fails or the timeout fires.
		if (PackageUtil.isPackageInstalled("com.eg.android.AlipayGphone")) {
			HttpDialog.getInstance(getActivity()).showProgress(false);
			// Passes this as the callback, so the reply arrives in doHttpSuccess or doHttpFailed.
			CaHelper.queryOrder(umfOrder, DicConstants.ProductId_Alipay, this);
		} else {
			Intent resultIntent = DicConstants.getIntentForCode(getName(), "0406", null);
	        doCallback(resultIntent);
		}
	}

	@Override
	public void requestPay(UmfOrder umfOrder) {
		if (PackageUtil.isPackageInstalled("com.eg.android.AlipayGphone")) {
			HttpDialog.getInstance(getActivity()).showProgress(false);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("productId", DicConstants.ProductId_Alipay);
			params.put("tradeNo", umfOrder.tradeNo);
			// Tagged with ProductId_Alipay, the same name doHttpSuccess checks for.
			UmfHttpManager.request("500004", params, this, DicConstants.ProductId_Alipay);
		} else {
			Intent resultIntent = DicConstants.getIntentForCode(getName(), "0406", null);
	        doCallback(resultIntent);
		}
	}

	@Override
	public boolean doHttpFailed(HttpResponse response) {
		// Only 500003 failures are handled here: the progress dialog is hidden and 0402 is
		// reported. All other failures go to the base class, which delegates to
		// ActivityHttpCallback.
		if ("500003".equals(response.getRequest().getProtocol())) {
			HttpDialog.getInstance(getActivity()).dismissProgress();
			Intent intent = DicConstants.getIntentForCode(null, "0402", null);
			doCallback(intent);
			return true;
		} else {
			return super.doHttpFailed(response);
		}
	}
	
	@Override
	public boolean doHttpSuccess(String protocolName, HttpRequest request, HttpResponse response) {
		// Once the activity is finishing, replies go to the base handling and no web flow is
		// started.
		if (getActivity().isFinish()) { 
			return super.doHttpSuccess(protocolName, request, response);
		}
		
		if (DicConstants.ProductId_Alipay.equals(protocolName)) {
			if (response.isSuccess()) {
				// The progress dialog stays visible here and is dismissed later by the web view
				// client or the timeout handler. A non-success reply skips this and falls through
				// to the base handling.
				handlePayResponse(response);
				return true;
			}
		} else if ("500003".equals(protocolName)) {
			// For 500003, any outcome other than a started web flow ends in a 0402 report,
			// including an exception thrown while building it. Returning true marks the reply as
			// handled.
			try {
				if (response.isSuccess()) {
					handlePayResponse(response);
					return true;
				}
			} catch (Exception e) {
				UmfLog.e(TAG, e.getMessage(), e);
			}
			Intent intent = DicConstants.getIntentForCode(null, "0402", null);
			doCallback(intent);
			return true;
		} 
		return super.doHttpSuccess(protocolName, request, response);
	}
	
	private void handlePayResponse(HttpResponse response) {
		Map<String, Object> result = response.getResult();
		// The value is cast to String; a missing key leaves the URL null.
		String alipayPayUrl = (String) result.get("bank_payurl");
		
		AlipayModel alipayModel = new AlipayModel();
		alipayModel.setPayUrl(alipayPayUrl);
		pay(alipayModel);
	}

	@Override
	public void pay(PayModel payModel) {
		// The caller must pass an AlipayModel; any other PayModel throws ClassCastException.
		AlipayModel alipayModel = (AlipayModel) payModel;
		
		webView = new WebView(getActivity());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AlipayWebViewClient(this));

		// Replaces a popup left over from an earlier pay call.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		popupWindow = new PopupWindow(getActivity());
		popupWindow.setContentView(webView);
		// Anchored to the decor view at offset 0,0, so the popup covers the activity window.
		popupWindow.showAsDropDown(getActivity().getWindow().getDecorView(), 0, 0);
		
		// just in case webView can not response for a long time
		timeoutHandler.sendEmptyMessageDelayed(0, 30 * 1000);
		
		// Loading starts only after the popup and the timeout are in place, so an early error or
		// redirect finds both ready.
		webView.loadUrl(alipayModel.getPayUrl());
	}
	
	final void cancelTimeout() {
		// Removes all pending messages with what 0, which is the timeout posted by pay.
		timeoutHandler.removeMessages(0);
	}

	/**
	 * Returns true only when an activity in the Alipay package resolves the URL and has been
	 * started. Parse or lookup exceptions are logged and give false. The launched activity answers
	 * through onActivityResult under request code 10006.
	 */
	boolean launchAlipayScheme(String url) {
		boolean result = false;
		try {
			Uri uri = Uri.parse(url);
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    intent.setPackage("com.eg.android.AlipayGphone");
            List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_ALL);
            UmfLog.i(TAG, "com.eg.android.AlipayGphone resolveInfos:" + list.size());
            if (list.isEmpty()) {
                UmfLog.debug(TAG, "com.eg.android.AlipayGphone resolveInfos is empty");
            } else {
    			getActivity().startActivityForResult(intent, 10006);
    			result = true;
            }
		} catch (Exception e) {
			UmfLog.e(TAG, e.getMessage(), e);
		}
		return result;
	}
}
