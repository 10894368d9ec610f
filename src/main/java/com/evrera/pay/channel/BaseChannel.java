/*
 * Common base for payment channels. It holds the host UmfPayActivity, a ChannelCallback that
 * receives result intents, and an ActivityHttpCallback to which all four HTTP callback methods
 * delegate by default. The lifecycle hooks, requestInitPay and requestPay do nothing here.
 * Subclasses override only what their flow needs and usually call super for HTTP events they do
 * not handle themselves.
 */
package com.evrera.pay.channel;

import android.content.Intent;
import android.os.Bundle;

import com.evrera.pay.http.ActivityHttpCallback;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.model.PayModel;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;

/**
 * This class is the super class of every payment channels.
 *
 */
public abstract class BaseChannel implements PayChannel, UmfHttpCallback {

	/**
	 * Created from the activity in the constructor. Subclasses reach it only through the super
	 * HTTP methods.
	 */
	private ActivityHttpCallback httpDelegate;
	
	private UmfPayActivity activity;
	
	/**
	 * May be null; doCallback then drops the result.
	 */
	private ChannelCallback channelCallback;
	
	public BaseChannel(UmfPayActivity activity) {
		this.activity = activity;
		httpDelegate = new ActivityHttpCallback(activity);
	}
	
	/**
	 * Get UmfPayActivity.
	 */
	public UmfPayActivity getActivity() {
		return activity;
	}
	
	public void setChannelCallback(ChannelCallback channelCallback) {
		this.channelCallback = channelCallback;
	}
	
	public ChannelCallback getChannelCallback() {
		return channelCallback;
	}

	public abstract String getName();

	public abstract void pay(PayModel payModel);
	
	/**
	 * Passes the result intent to the channel callback, if one is set.
	 */
	public void doCallback(Intent resultIntent) {
		if (channelCallback != null) {
			channelCallback.handleIntent(resultIntent);
		}
	}

	public void requestInitPay(UmfOrder umfOrder) {
	}
	
	public void requestPay(UmfOrder umfOrder) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onHostCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onHostResume() {
	}

	@Override
	public void onHostPause() {
	}

	@Override
	public void onHostDestroy() {
	}
	
	@Override
	public boolean onHostBackPressed() {
		// Returning false leaves back handling to the host.
		return false;
	}

	@Override
	public boolean httpCallPreFilter(HttpRequest request) {
		return httpDelegate.httpCallPreFilter(request);
	}

	@Override
	public boolean httpCallAfterFilter(HttpResponse response) {
		return httpDelegate.httpCallAfterFilter(response);
	}

	@Override
	public boolean doHttpSuccess(String protocolName, HttpRequest request, HttpResponse response) {
		return httpDelegate.doHttpSuccess(protocolName, request, response);
	}

	@Override
	public boolean doHttpFailed(HttpResponse response) {
		return httpDelegate.doHttpFailed(response);
	}

}
