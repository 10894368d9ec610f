/*
 * Builds a channel by name. DicConstants maps the code to a ChannelModel, and the class name that
 * model holds is instantiated by reflection with the activity as the single constructor argument.
 * When no model exists for the code, it logs an error and returns null.
 */
package com.evrera.pay.channel;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.model.ChannelModel;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.ReflectionHelper;
import com.evrera.pay.util.UmfLog;

public class ChannelFactory {
	
	private static final String TAG = ChannelFactory.class.getSimpleName();

	private ChannelFactory() {
	}
	
	/**
	 * Create payment channel instance.
	 */
	public static BaseChannel createChannel(UmfPayActivity activity, String code) {
		BaseChannel result = null;
		ChannelModel channelModel = DicConstants.createChannelModelFromName(code);
		if(channelModel != null){
			// construct BaseChannel instance using reflection.
			result = (BaseChannel) ReflectionHelper.newInstance(channelModel.getChannelClassName(),
					new Object[] { activity }, activity.getClass());
		} else {
			UmfLog.e(TAG, "ChannelFactory 创建通道失败, 获取通道模型为空. channelName :" + code);
		}
		return result;
	}
	
}
