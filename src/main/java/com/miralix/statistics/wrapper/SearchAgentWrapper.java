/*
 * Maps search-page and search-result interactions to analytics event names with a Searchpage_ or
 * Searchlist_ prefix; three methods append a caller string to build the name.
 */
package com.miralix.statistics.wrapper;

import android.content.Context;

import com.miralix.statistics.wrapper.base.EventAgentWrapper;

public class SearchAgentWrapper extends EventAgentWrapper {
	
	public static void onSearchHomeInputEvent(Context context){
		onEvent(context, "Searchpage_Input");
	}
	
	public static void onSearchHomeCancelEvent(Context context){
		onEvent(context, "Searchpage_Cancel");
	}
	
	/**
	 * The cid is appended with no separator, so cid "12" gives event "Searchpage_Banner12".
	 */
	public static void onSearchHomeBannerEvent(Context context, String cid){
		onEvent(context, "Searchpage_Banner" + cid);
	}
	
	public static void onSearchHomeHotEvent(Context context){
		onEvent(context, "Searchpage_Hotsearch");
	}
	
	public static void onSearchHomeHistoryEvent(Context context){
		onEvent(context, "Searchpage_Historysearch");
	}
	
	public static void onSearchHomeEmptyEvent(Context context){
		onEvent(context, "Searchpage_Empty");
	}
	
	public static void onSearchListInputEvent(Context context){
		onEvent(context, "Searchlist_Input");
	}
	
	/**
	 * Owner and sort clicks share the Searchlist_ prefix, so only the type string tells their
	 * events apart; type "Price" gives "Searchlist_Price".
	 */
	public static void onSearchListOwnerEvent(Context context, String type){
		onEvent(context, "Searchlist_" + type);
	}
	
	public static void onSearchListSortEvent(Context context, String type){
		onEvent(context, "Searchlist_" + type);
	}
	
	public static void onSearchListCouponEvent(Context context){
		onEvent(context, "Searchlist_Coupon");
	}
}
