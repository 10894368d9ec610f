/*
 * Takes the image paths returned from another activity and passes them, along with the originating
 * GetImagesEvent, to a YaoWebView.GetImagesUpLoadListener; nothing is compressed or uploaded here.
 */
package com.miralix.yaoweblibrary.utils;

import android.app.Activity;
import android.content.Intent;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.GetImagesEvent;

import java.util.ArrayList;

public class YaowebGetImagesUtil {

    public static String TAG = "GetImagesUtil";

    /**
     * Results are ignored when the activity is gone, no request is pending, or the result is not
     * RESULT_OK. requestCode is never checked, so the caller must filter it.
     */
    public static void onActivityResult(final Activity activity,
                                        int requestCode, int resultCode, Intent data, final GetImagesEvent getImagesEvent, final YaoWebView.GetImagesUpLoadListener getImagesUpLoadListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(getImagesEvent == null){
            return;
        }
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // This list is null when the select_result extra is absent, and it is forwarded as it is.
        ArrayList<String> mResults = data.getStringArrayListExtra("select_result");//获得多张图片的list
        YaowebGetImagesUtil.upLoadImagesCompress(activity,mResults,getImagesEvent,getImagesUpLoadListener);//接口上传
    }


    /**
     * Forwards the paths unchanged. A null listener drops them without any report.
     */
    public static void upLoadImagesCompress(final Activity activity, ArrayList<String> images , GetImagesEvent getImagesEvent, final YaoWebView.GetImagesUpLoadListener getImagesUpLoadListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(getImagesEvent == null){
            return;
        }

        if(getImagesUpLoadListener != null){
            getImagesUpLoadListener.getImageUpLoad(getImagesEvent,images);
        }
    }
}
