/*
 * Sends analytics events for personal-page buttons and banners, either bare or with string
 * attributes, through the base wrapper's onEvent overloads.
 */
package com.miralix.statistics.wrapper;

import android.content.Context;

import com.miralix.statistics.wrapper.base.EventAgentWrapper;

import java.util.HashMap;

public class PersonalAgentWrapper extends EventAgentWrapper {
	public static void onPersonalBtnClick(Context context, String event) {
		onEvent(context, event);
	}

	public static void onPersonalBtnClick(Context context, String event,
			String key, String value) {
		// This check keeps the key/value overload from building its one-entry map when there is no
		// Context to report with.
		if (context != null) {
			onEvent(context, event, key, value);
		}
	}


	public static void onPersonalBtnClick(Context context, String event,
			HashMap<String, String> map) {
		if (context != null) {
			onEvent(context, event, map);
		}
	}

	/**
	 * A null url or location is left out of the map; if both are null, the event is still sent
	 * with an empty map.
	 */
	public static void onPersonalBannerReport(Context context, String event,
			String url, String location) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (url != null) {
			map.put("url", url);
		}
		if (location != null) {
			map.put("location", location);
		}
		onEvent(context, event, map);
	}
}
