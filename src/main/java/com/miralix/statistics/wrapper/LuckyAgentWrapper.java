/*
 * Forwards a caller-supplied string unchanged as the analytics event name, with no attributes
 * attached.
 */
package com.miralix.statistics.wrapper;

import android.content.Context;

import com.miralix.statistics.wrapper.base.EventAgentWrapper;

public class LuckyAgentWrapper extends EventAgentWrapper {

	public static void onLuckyMessage(Context context, String message) {
		onEvent(context, message);
	}
	
}
