/*
 * Reports home-screen search, tab and bottom-bar taps as analytics events, building tab names from
 * a fixed prefix plus the caller's label.
 */
package com.miralix.statistics.wrapper;

import android.content.Context;

import com.miralix.statistics.wrapper.base.EventAgentWrapper;

public class XmHomeAgentWrapper extends EventAgentWrapper {

	public static void onHomeSearch(Context context) {
		onEvent(context, "Home_Search");
	}
	
	public static void onHomeTabMore(Context context) {
		onEvent(context, "Home_Tab_more");
	}
	
	public static void onHomeTabItem(Context context, String name) {
		// Name "News" gives event "Home_Tab_News".
		onEvent(context, "Home_Tab_" + name);
	}
	
	public static void onHomeBottomTab(Context context, String name) {
		onEvent(context, "Home_Bottom_" + name);
	}
	
}
