/*
 * Opens a multi-image picker. It uses the same editing rules as GetImageExector and passes a
 * GetImagesEvent with request code 101 to getImages. The picked images come back through callback,
 * which logs them and forwards them only when isCallback is 1.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.GetImagesEvent;
import com.miralix.yaoweblibrary.utils.LogUtil;

/**
 * 获取多张图片exector
 */
public class GetImagesExector extends AbsBaseExector {

    private boolean editEnabled = true;
    private int editWidth = 750;
    private int editHeight = 750;
    public int neededit;
    public int width;
    public int height;
    /**
     * Static and never changed here, so every request uses 101.
     */
    private static int requestCode = 101;

    @Override
    public void execute(String url, YaoWebView.InnerWebView get) {
        LogUtil.d("GetImagesExector", "action=================" + action);
        try {
            // neededit 1 turns editing on, and a zero width or height leaves the current value,
            // initially 750. For example, width 0 with height 400 gives 750 by 400.
            if (neededit == 1) {
                editEnabled = true;
                if (width != 0) {
                    editWidth = width;
                }
                if (height != 0) {
                    editHeight = height;
                }
            } else {
                editEnabled = false;
            }

            if (get != null) {
                get.getImages(new GetImagesEvent(editWidth, editHeight, editEnabled, action, url, uniqueClickTag), requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("GetImagesExector", "ee :" + e.toString());
        }
    }

    @Override
    public void callback(String callbackStr) {
        LogUtil.i("GetImagesExector", "callback:" + callbackStr);
        if (isCallback == 1) {
            if (function != null) {
                function.onCallBack(callbackStr);
            }
        }
    }

}
