/*
 * Pays through Samsung Pay using the UnionPay assist library. A server reply from requestInitPay
 * or requestPay supplies a bankTN, and pay launches UPPayAssistEx.startSamsungPay with it in mode
 * 00. onActivityResult then turns the returned pay_result and result_data into a result code for
 * the channel callback. HTTP failures and non-success replies for 500003 are reported as 0402;
 * other cases go to the base delegate.
 */
package com.evrera.pay.channel;

import android.content.Intent;
import android.text.TextUtils;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.PayModel;
import com.evrera.pay.model.SamsungModel;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.CaHelper;
import com.evrera.pay.util.MyJson;
import com.evrera.pay.util.UmfLog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Samsung payment channel.
 */
public class SamsungChannel extends BaseChannel implements UmfHttpCallback {

	private static final String TAG = SamsungChannel.class.getSimpleName();

	public SamsungChannel(UmfPayActivity activity) {
		super(activity);
	}

	@Override
	public String getName() {
		return "samsung";
	}

	@Override
	public void pay(PayModel payModel) {
		// The caller must pass a SamsungModel.
		SamsungModel samsungModel = (SamsungModel) payModel;
		String tn = samsungModel.getTn();
		UmfLog.i(TAG, "=============[三星支付] start==================");
		UmfLog.i(TAG, "[三星支付] TN  : " + tn);
		UmfLog.i(TAG, "[三星支付] Mode: 00");
		// The outcome comes back through the host's onActivityResult.
		UPPayAssistEx.startSamsungPay(getActivity(), PayActivity.class, null, null, tn, "00");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Map<String, Object> invokeParams = new HashMap<String, Object>();
		// Starts as 0400, so any pay_result other than a verified success or cancel ends as 0400.
		String code = "0400";
		// A null intent gives a null pay_result, which matches none of the branches below.
		String str = data == null ? null : data.getStringExtra("pay_result");
		UmfLog.i(TAG, "=============[三星支付] Result==================");
		UmfLog.i(TAG, str);
		UmfLog.i(TAG, "===============================================");
		invokeParams.put("pay_result", str);
		// Comparisons ignore case. A success counts as 0000 only when result_data parses as JSON
		// with non-empty data and sign fields; a success without result_data stays 0400. Example:
		// {"data":"x","sign":"y"} gives 0000, and {"data":"x"} gives 0400.
		if ("success".equalsIgnoreCase(str)) {
			if (data.hasExtra("result_data")) {
				String result = data.getExtras().getString("result_data");
				invokeParams.put("result_data", result);
				Map<?, ?> resDataMap = MyJson.jsonToMap(result);
				if (resDataMap == null) {
					code = "0400";
				} else {
					String resp = (String) resDataMap.get("data");
					String signature = (String) resDataMap.get("sign");

					if (!TextUtils.isEmpty(resp) && !TextUtils.isEmpty(signature)
							&& !TextUtils.isEmpty("00")) {
						code = "0000";
					} else {
						code = "0400";
					}
				}
			}
		} else if ("fail".equalsIgnoreCase(str)) {
			code = "0400";
		} else if ("cancel".equalsIgnoreCase(str)) {
			// cancel is the only outcome mapped to 0300.
			code = "0300";
		}

		// invokeParams passes the raw pay_result, and result_data when present, to the callback
		// along with the code.
		Intent resultIntent = DicConstants.getIntentForCode(getName(), code, invokeParams);
		doCallback(resultIntent);
	}

	@Override
	public void requestInitPay(UmfOrder umfOrder) {
		HttpDialog.getInstance(getActivity()).showProgress(false);
		CaHelper.queryOrder(umfOrder, DicConstants.ProductId_SAMSUNG, this);
	}

	@Override
	public void requestPay(UmfOrder umfOrder) {
		HttpDialog.getInstance(getActivity()).showProgress(false);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("productId", DicConstants.ProductId_SAMSUNG);
		params.put("tradeNo", umfOrder.tradeNo);
		// Tagged Protocol_Samsung, the name doHttpSuccess checks for.
		UmfHttpManager.request("500004", params, this, "Protocol_Samsung");
	}

	@Override
	public boolean doHttpFailed(HttpResponse response) {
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
		if (getActivity().isFinish()) {
			return super.doHttpSuccess(protocolName, request, response);
		}
		// The progress dialog is hidden as soon as any reply arrives while the activity is alive.
		HttpDialog.getInstance(getActivity()).dismissProgress();
		
		if ("Protocol_Samsung".equals(protocolName)) {
			// A non-success reply falls through to the base handling instead of reporting.
			if (response.isSuccess()) {
				handlePayResponse(response);
				return true;
			}
		} else if ("500003".equals(protocolName)) {
			try {
				if (response.isSuccess()) {
					handlePayResponse(response);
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

	private void handlePayResponse(HttpResponse response) {
		Map<String, Object> result = response.getResult();
		
		// Cast to String; a missing key gives a null TN.
		String bankTN = (String) result.get("bankTN");
		SamsungModel samsungModel = new SamsungModel();
		samsungModel.setTn(bankTN);
		pay(samsungModel);
	}

}
