/*
 * Starts at requestInitPay or requestPay, which show a progress dialog and ask the server for
 * WeChat pay parameters. The reply arrives in doHttpSuccess or doHttpFailed, which dismiss the
 * dialog and either call pay or report a failure code through doCallback. pay builds a PayReq from
 * the parameter map, stores the app id and installs a ChannelHandler in the static slot before
 * sending. WeChat's answer then reaches that handler. onHostDestroy empties the slot so no answer
 * reaches a destroyed channel.
 */
package com.evrera.pay.channel;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.PayModel;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.model.WechatModel;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.CaHelper;
import com.evrera.pay.util.PackageUtil;
import com.evrera.pay.util.SharedPrefs;
import com.evrera.pay.util.UmfLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat channel: the server's WeChat parameters go to WeChat as a PayReq; its answer comes back
 * through WXPayEntryActivity and ChannelHandler.
 */
public class WechatChannel extends BaseChannel implements UmfHttpCallback {

	private static final String TAG = WechatChannel.class.getSimpleName();

	public WechatChannel(UmfPayActivity activity) {
		super(activity);
	}

	@Override
	public String getName() {
		return "wx";
	}

	@Override
	public void requestInitPay(UmfOrder umfOrder) {
		// Without WeChat installed, no server call is made and "0406" (CODE_APP_UNAVAILABLE) is
		// reported at once.
		if (PackageUtil.isPackageInstalled("com.tencent.mm")) {
			HttpDialog.getInstance(getActivity()).showProgress(false);
			CaHelper.queryOrder(umfOrder, DicConstants.ProductId_Wechat, this);
		} else {
			doCallback(DicConstants.getIntentForCode(getName(), "0406", null));
		}
	}

	@Override
	public void requestPay(UmfOrder umfOrder) {
		HttpDialog.getInstance(getActivity()).showProgress(false);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("productId", DicConstants.ProductId_Wechat);
		params.put("tradeNo", umfOrder.tradeNo);
		// The protocol name "Protocol_Wechat" is what doHttpSuccess matches to recognise this
		// reply.
		UmfHttpManager.request("500004", params, this, "Protocol_Wechat");
	}

	@Override
	public boolean doHttpFailed(HttpResponse response) {
		// HttpRequest reports the funCode as protocol when no name was given, so this matches the
		// "500003" call. Its failure is reported as "0402", and true skips the base handling.
		if ("500003".equals(response.getRequest().getProtocol())) {
			HttpDialog.getInstance(getActivity()).dismissProgress();
			doCallback(DicConstants.getIntentForCode(null, "0402", null));
			return true;
		}
		return super.doHttpFailed(response);
	}

	@Override
	public boolean doHttpSuccess(String protocolName, HttpRequest request, HttpResponse response) {
		// When the activity is finishing, no dialog is touched and nothing is started; the base
		// class gets the reply.
		if (getActivity().isFinish()) {
			return super.doHttpSuccess(protocolName, request, response);
		}
		HttpDialog.getInstance(getActivity()).dismissProgress();
		// A successful "Protocol_Wechat" or "500003" reply always leads to pay. A failed "500003"
		// reply reports "0402", and a failed "Protocol_Wechat" reply falls through to the base
		// class.
		if ("Protocol_Wechat".equals(protocolName) || "500003".equals(protocolName)) {
			if (response.isSuccess()) {
				WechatModel model = new WechatModel();
				model.setPayInfo(response.getResult());
				pay(model);
				return true;
			}
			if ("500003".equals(protocolName)) {
				doCallback(DicConstants.getIntentForCode(null, "0402", null));
				return true;
			}
		}
		return super.doHttpSuccess(protocolName, request, response);
	}

	@Override
	public void pay(PayModel payModel) {
		// Assumes payModel is a WechatModel. A missing key gives null, and a value that is not a
		// String throws ClassCastException.
		Map<String, Object> info = ((WechatModel) payModel).getPayInfo();
		PayReq req = new PayReq();
		req.appId = (String) info.get("appid");
		req.partnerId = (String) info.get("partnerid");
		req.prepayId = (String) info.get("prepayid");
		req.nonceStr = (String) info.get("noncestr");
		req.timeStamp = (String) info.get("timestamp");
		req.packageValue = (String) info.get("package");
		req.sign = (String) info.get("sign");
		UmfLog.i(TAG, "[微信支付] appId : " + req.appId);
		// WXPayEntryActivity reads the app id back from here.
		SharedPrefs.putParam("WXAPI", req.appId);
		IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), req.appId);
		// The handler is installed before sendReq so that WeChat's answer finds it. If sendReq
		// returns false, the slot is emptied again and "0406" is reported.
		ChannelHandler.handler = new ChannelHandler(this);
		if (!api.sendReq(req)) {
			ChannelHandler.handler = null;
			doCallback(DicConstants.getIntentForCode(getName(), "0406", null));
		}
	}

	@Override
	public void onHostDestroy() {
		// instanceof is false for null and for other Handler types, so only a ChannelHandler is
		// cleared, whichever channel installed it.
		if (ChannelHandler.handler instanceof ChannelHandler) {
			ChannelHandler.handler = null;
		}
		super.onHostDestroy();
	}
}
