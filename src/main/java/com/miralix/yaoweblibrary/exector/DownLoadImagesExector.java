/*
 * Downloads a list of image URLs to the device while a progress dialog is shown. execute copies
 * images into a new list, shows the dialog on the host activity, and starts
 * DownLoadImagesUtils.downLoadImage with a listener that updates the dialog's counter and
 * dismisses it on completion. execute, the listener, setProgress and onDestry all share the dialog
 * field, so the listener checks it for null on each event. When isCallback is 1, the page gets a
 * status 0 reply once the download has been started, not when it finishes.
 */
package com.miralix.yaoweblibrary.exector;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.miralix.yaoweblibrary.R;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.bean.CommonJsBean;
import com.miralix.yaoweblibrary.dialog.DownLoadImageDialog;
import com.miralix.yaoweblibrary.utils.DownLoadImagesUtils;
import com.miralix.yaoweblibrary.utils.Ignore;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class DownLoadImagesExector extends AbsBaseExector {
    /**
     * Image URLs from the request. When null or empty there is no dialog and no download, but the
     * status reply can still be sent.
     */
    public ArrayList<String> images;

    /**
     * transient keeps Gson from reading or writing this field. The dialog is created on first use
     * in downLoadImageDialog and reused by later calls on the same instance.
     */
    @Ignore
    public transient DownLoadImageDialog downLoadProgressDialog;

    @Override
    public void execute(String data, YaoWebView.InnerWebView webView) {
        // 批量下载图片至本地
        LogUtil.d("DownLoadImagesExector", "action=================" + action);
       

        Log.i("DownLoadImagesExector", "ac" + action);
        
        try {
            ArrayList<String> imageStr = images;
            
            if(images!=null){
                LogUtil.i("DownLoadImagesExector", "images :"+images.size());
            }
            if (imageStr != null && imageStr.size() > 0) {
                // Builds a separate list for the download. A null entry throws on toString; the
                // throw is caught below and also skips the reply.
                ArrayList<String> reaList = new ArrayList<String>();
                for (int i = 0; i < imageStr.size(); i++) {
                    reaList.add(imageStr.get(i).toString());
                }

                if (webView != null) {
                    SoftReference<FragmentActivity> ref = webView.getActivity();
                    if (ref != null && ref.get() != null) {
                        // The dialog is created and shown first, so the field is already set when
                        // the download begins.
                        downLoadImageDialog(ref.get());
                        downLoadImages(reaList, ref);
                    }
                }
            }
            LogUtil.i("DownLoadImagesExector", "jjjjjjjjj");
            // Runs whether or not any images were given, right after the download is started
            // rather than when it completes.
            if (isCallback == 1 && function != null) {
                JSONObject obj = new JSONObject();
                obj.put("status", 0);
                function.onCallBack(obj.toString());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtil.i("DownLoadImagesExector", "e :" + e.toString());
        }

    }


    @Override
    public void callback(String callbackData) {
    }

    /**
     * Creates the dialog with the downloadimage style on the first call and reuses it after that.
     * Each call re-applies its settings and shows the dialog only if it is hidden, so repeated
     * calls do not stack dialogs.
     */
    public void downLoadImageDialog(Activity context) {
        Log.i("DownLoadImagesExector", "downLoadImageDialog");
        
        try {
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadImageDialog(context, R.style.downloadimage);
            }
            // A touch outside the dialog does not close it.
            downLoadProgressDialog.setCanceledOnTouchOutside(false);
            downLoadProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Consumes a back-key event whose repeat count is 0, so that press does not
                    // reach the dialog's default handling; repeated events and other keys return
                    // false and get default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
            if (!downLoadProgressDialog.isShowing()) {
                downLoadProgressDialog.show();
            }
        } catch (Exception e) {
            // A failure here is only logged; execute still goes on to start the download.
            LogUtil.e("DownLoadImagesExector", e.toString());
        }
    }


    /**
     * Completed set to true dismisses the dialog; otherwise current and count go to
     * setTextNumLeft, so setProgress(3, 10, false) passes 3 and 10. The dialog is read without a
     * null check, so it expects downLoadImageDialog to have run and onDestry not to have run yet.
     */
    public void setProgress(int current, int count, boolean completed) {
        if (completed) {
            downLoadProgressDialog.dismiss();
        } else {
            downLoadProgressDialog.setTextNumLeft(current, count);
        }
    }


    @Override
    public void onDestry() {
        // Drops the reply function through the base class, then the dialog reference. A dialog
        // that is showing is not dismissed here.
        super.onDestry();
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog = null;
        }
    }


    /**
     * Starts the download and routes its three events to the dialog. Both progress events forward
     * their two counts unchanged to setTextNumLeft, and the completion event dismisses the dialog.
     */
    public void downLoadImages(final ArrayList<String> imageStr, SoftReference<FragmentActivity> ref) {
        try {
            LogUtil.i("DownLoadImagesExector", "downLoadImages 00");
            
            if (ref != null && ref.get() != null) {
                DownLoadImagesUtils.downLoadImage(ref.get(), imageStr, true, new CommonJsBean.DownloadProgress() {

                    @Override
                    public void downloadProgress(int compilat, int complete) {
                        LogUtil.i("DownLoadImagesExector", "downloadProgress :");
                        
                        // The field is null after onDestry, so late events are ignored.
                        if (downLoadProgressDialog != null) {
                            downLoadProgressDialog.setTextNumLeft(compilat, complete);
                        }
                    }

                    @Override
                    public void downloadComplitedIsUseing(int compilat, int complete) {
                        LogUtil.i("DownLoadImagesExector", "downloadComplitedIsUseing :");
                        
                        if (downLoadProgressDialog != null) {
                            downLoadProgressDialog.setTextNumLeft(compilat, complete);
                        }
                    }

                    @Override
                    public void downloadcompleted() {
                        LogUtil.i("DownLoadImagesExector", "downloadcompleted :");
                        
                        if (downLoadProgressDialog != null) {
                            downLoadProgressDialog.dismiss();
                        }
                    }


                });
            }
        } catch (Exception e) {
            // Failures are logged only; a dialog that is already showing stays up.
            LogUtil.i("DownLoadImagesExector", "downLoadImages e :" + e.toString());
        }


    }
}
