package com.miralix.mainlibs.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.mainlibs.utils.ConfigUtil;

/**
 * Receiver whose only job is to re-run ConfigUtil.checkServiceAvailable against the application
 * instance whenever the broadcast arrives; the action is logged but never checked.
 */
public class YaoBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.miralix.mainlibs.broadcast.YaoBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("YaoBroadcastReceiver", "onReceive:" + intent.getAction());
        try {
            ConfigUtil.checkServiceAvailable(BaseApplicationLike.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends ACTION to this app's receiver (a broadcast without a package reaches no manifest
     * receiver from Android 8 on); any exception from sending is printed and swallowed, so callers
     * never see a failure.
     */
    public static void sendBroadcastReceiver(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(ACTION);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
