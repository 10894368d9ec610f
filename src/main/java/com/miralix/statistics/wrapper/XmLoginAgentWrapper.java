/*
 * Records which login button was pressed, mobile or Weixin, as one of two fixed analytics event
 * names via the base wrapper.
 */
package com.miralix.statistics.wrapper;

import android.content.Context;

import com.miralix.statistics.wrapper.base.EventAgentWrapper;

public class XmLoginAgentWrapper extends EventAgentWrapper {
	
	public static void onLoginBtnClickByMobile(Context context){
		onEvent(context, "Login_Mobile");
	}
	
	public static void onLoginBtnClickByWeixin (Context context){
		onEvent(context, "Login_Weixin");
	}

}
