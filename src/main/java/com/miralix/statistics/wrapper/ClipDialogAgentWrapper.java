/*
 * Reports the cancel and confirm choices of a dialog as two fixed analytics event names through
 * the base wrapper.
 */
package com.miralix.statistics.wrapper;

import android.content.Context;

import com.miralix.statistics.wrapper.base.EventAgentWrapper;

public class ClipDialogAgentWrapper extends EventAgentWrapper{
	public static void onCancelEvent(Context context) {
		onEvent(context, "Searchtips_Cancel");
	}
	
	public static void onSureEvent(Context context) {
		onEvent(context, "Searchtips_On");
	}
}
