/*
 * Reports shake, ad, home-page and seed events for analytics, most with a small attribute map
 * built for each call. Each of those methods adds an attribute only when its argument is non-null,
 * then passes the event id and map to the base wrapper. Because the map is never null, those
 * events go through the attribute form of MobclickAgent even when the map is empty. onADReport and
 * onShakeSeed also write a debug log line first.
 */
package com.miralix.statistics.wrapper;

import android.content.Context;
import android.util.Log;

import com.miralix.statistics.wrapper.base.EventAgentWrapper;

import java.util.HashMap;

public class YaoAgentWrapper extends EventAgentWrapper {

	public static void onShakePhone(Context context,String name) {
		onEvent(context, name);
	}

	public static void onADReport(Context context, String id, String appID,String adPlaceId) {
		// The log line is written even when context is null, because the base wrapper's null check
		// runs only afterwards.
		Log.d("ADReport",id+": appID:"+appID+"  adPlaceId:"+adPlaceId);
		HashMap<String, String> map = new HashMap<String, String>();
		if (appID != null) {
			map.put("appId", appID);
		}
		if (adPlaceId != null) {
			map.put("adPlaceId", adPlaceId);
		}
		onEvent(context, id, map);
	}

	public static void onPlusPoundsClick(Context context, String id,
			String plusPoundsState) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (plusPoundsState != null) {
			map.put("plusPoundsState", plusPoundsState);
		}
		onEvent(context, id, map);
	}

	public static void onRecordADImpression(Context context, String id,
			String pubId, String result) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (pubId != null) {
			map.put("pubid", pubId);
		}
		if (result != null) {
			map.put("result", result);
		}
		onEvent(context, id, map);
	}
	
	public static void onHomePageReport(Context context,String id, String url){
		HashMap<String, String> map = new HashMap<String, String>();
		if (url != null) {
			map.put("url", url);
		}
		onEvent(context, id,map);
	}
	
	public static void onHomeSearchReport(Context context,String id, String requestXml){
		HashMap<String, String> map = new HashMap<String, String>();
		if (requestXml != null) {
			// The requestXml argument is stored under the key search_word, not under its own name.
			map.put("search_word", requestXml);
		}
		onEvent(context, id,map);
	}

	public static void onHomeBannerShowReport(Context context, String name,
			String url, String location) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (url != null) {
			map.put("url", url);
		}
		if (location != null) {
			map.put("location", location);
		}
		onEvent(context, name, map);
	}

	public static void onShakeSeed(Context context, String name,
			String method) {
		Log.d("onShakeSeed",name);
		HashMap<String, String> map = new HashMap<String, String>();
		if (method != null) {
			map.put("method", method);
		}
		onEvent(context, name, map);
	}
}
