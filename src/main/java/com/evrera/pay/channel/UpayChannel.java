/*
 * Pays through a web page shown inside the SDK. CaHelper.requestAgreement fetches a payment URL,
 * and handleUpayResponse URL-decodes it and saves its retUrl query parameter in SharedPrefs under
 * upayH5PayRetUrl. pay then pushes an UpayPage that loads that URL. The channel registers itself
 * as the page's ChannelCallback and forwards every intent from the page to its own callback.
 */
package com.evrera.pay.channel;

import android.content.Intent;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UrlQueryParser;
import com.evrera.pay.model.PayModel;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.model.UpayModel;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.CaHelper;
import com.evrera.pay.util.SharedPrefs;
import com.evrera.pay.util.UmfLog;
import com.evrera.pay.view.UpayPage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * UpayChannel.
 */
public class UpayChannel extends BaseChannel implements ChannelCallback, UmfHttpCallback {
	
	private static final String TAG = UpayChannel.class.getSimpleName();
	/**
	 * Protocol name used by requestInitPay, which sends no agreement id. Only failures and failed
	 * replies under this name are turned into 0402 reports.
	 */
	private String payProtocol = "Protocol_Pay";
	public UpayChannel(UmfPayActivity activity) {
		super(activity);
	}
	
	@Override
	public String getName() {
		return "upay";
	}

	@Override
	public void pay(PayModel payModel) {
		UpayModel upayModel = (UpayModel) payModel;
		
		UpayPage page = new UpayPage(getActivity());
		// The page goes onto the activity's page controller, so it is shown inside the host
		// activity.
		getActivity().getPageController().pushPage(page);
		page.setUrl(upayModel.getUrl());
		page.setCallback(this);
	}

	@Override
	public void handleIntent(Intent intent) {
		// Relays page results unchanged; they are dropped when no callback is set.
		if (getChannelCallback() != null) {
			getChannelCallback().handleIntent(intent);
		}
	}
	
	@Override
	public void requestInitPay(UmfOrder umfOrder) {
		super.requestInitPay(umfOrder);
		HttpDialog.getInstance(getActivity()).showProgress(false);
		CaHelper.requestAgreement(umfOrder, null, this, payProtocol);
	}

	@Override
	public void requestPay(UmfOrder umfOrder) {
		super.requestPay(umfOrder);
		HttpDialog.getInstance(getActivity()).showProgress(false);
		// Unlike requestInitPay, this sends the order's pAgreementId under Protocol_Upay.
		CaHelper.requestAgreement(umfOrder, umfOrder.pAgreementId, this, "Protocol_Upay");
	}
	
	@Override
	public boolean doHttpFailed(HttpResponse response) {
		if (payProtocol.equals(response.getRequest().getProtocol())) {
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

		if (getActivity().isFinish()) {
			return super.doHttpSuccess(protocolName, request, response);
		}
		HttpDialog.getInstance(getActivity()).dismissProgress();
		
		// For Protocol_Upay, a non-success reply or a decoding failure falls through to the base
		// handling instead of reporting 0402.
		if ("Protocol_Upay".equals(protocolName)) {
			if (response.isSuccess()) {
				try {
					handleUpayResponse(response);
					return true;
				} catch (UnsupportedEncodingException e) {
					UmfLog.e(TAG, e.getMessage(), e);
				}
			}
		} else if (payProtocol.equals(protocolName)) {
			// For Protocol_Pay every path returns true, and anything other than a launched page
			// reports 0402.
			try {
				if (response.isSuccess()) {
					handleUpayResponse(response);
					return true;
				}
			} catch (Exception e) {
				UmfLog.e(TAG, e.getMessage(), e);
			}
			Intent resultIntent = DicConstants.getIntentForCode(null, "0402", null);
			doCallback(resultIntent);
			return true;
		}
		return super.doHttpSuccess(protocolName, request, response);
	}
	
	private void handleUpayResponse(HttpResponse response) throws UnsupportedEncodingException {
		Map<String, Object> result = response.getResult();
		String url = (String) result.get("url");
		// The whole URL is decoded before its query is parsed, so percent-encoded parameters are
		// seen in plain form. Example: a%3D1 becomes a=1 before parsing.
		url = URLDecoder.decode(url, "utf-8");
		
		Map<String, String[]> paramsMap = new HashMap<String, String[]>();
		UrlQueryParser.parseQuery(paramsMap, url, "utf-8");
		
		String[] returnsUrl = paramsMap.get("retUrl");
		// Only the first retUrl value is stored. When there is none, the stored value is left as
		// it was.
		if (returnsUrl != null && returnsUrl.length > 0) {
			String returnUrl = returnsUrl[0];
			SharedPrefs.putParam("upayH5PayRetUrl", returnUrl);
		}
		
		UmfLog.i(TAG, "=============[Upay支付]==================");
		UmfLog.i(TAG, "Umpay Url : " + url);
		
		UpayModel upayModel = new UpayModel();
		upayModel.setUrl(url);
		pay(upayModel);
	}

}
