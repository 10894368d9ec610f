/*
 * Funnels the wrappers' analytics calls into MobclickAgent, choosing the plain or attribute form
 * by whether a map is given and dropping calls that have no Context.
 */
package com.miralix.statistics.wrapper.base;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventAgentWrapper {
	public static final boolean U_MENG = true;

	public static void onEvent(Context context, String event) {
		if (context != null) {
			onEvent(context, event, null);
		}
	}

	public static void onEvent(Context context,String event, HashMap<String, String> map) {
		if (context == null) {
			return;
		}
		if (U_MENG) {
			if (map == null) {
				MobclickAgent.onEvent(context, event);
			} else {
				MobclickAgent.onEvent(context, event, map);
			}
		}
	}

	/**
	 * Wraps one key/value pair in a new map; the Context null check happens in the map overload.
	 */
	public static void onEvent(Context context, String event, String key,String value) {
		HashMap<String,String> hashMap = new HashMap<String, String>();
		hashMap.put(key,value);
		onEvent(context, event,hashMap);
	}

}
