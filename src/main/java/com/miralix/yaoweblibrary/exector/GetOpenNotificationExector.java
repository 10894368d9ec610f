/*
 * Asks the host app to check notification settings for the current activity by calling
 * checkNotification on a new instance of the getExectorClazz class. Nothing is sent back to the
 * page from here, and callback does nothing.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;

import java.lang.ref.SoftReference;

/**
 * 功能：检查通知
 */

public class GetOpenNotificationExector extends AbsBaseExector {

    @Override
    public void execute(String h5tag, YaoWebView.InnerWebView get) {
        if(get != null){
            try {
                SoftReference<FragmentActivity> weakActivity = get.getActivity();
                // The check is skipped when the activity is finishing.
                if(weakActivity == null || weakActivity.get().isFinishing()){
                    return;
                }
                Class exectorClazz = getExectorClazz();
                // Without a class the request does nothing.
                if(exectorClazz != null){
                    YaoWebGetOutData yaoWebGetOutData = (YaoWebGetOutData) exectorClazz.newInstance();
                    yaoWebGetOutData.checkNotification(weakActivity.get());
                }

            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void callback(String callbackStr) {

    }

}
