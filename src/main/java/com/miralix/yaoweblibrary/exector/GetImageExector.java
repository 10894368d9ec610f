/*
 * Opens the single-photo picker on the web view. execute turns the page's neededit, width and
 * height into edit settings and sends them in a ShowPhotoDialogEvent tagged "photo". The chosen
 * image comes back through callback, which reaches the page only when isCallback is 1.
 */
package com.miralix.yaoweblibrary.exector;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.event.ShowPhotoDialogEvent;
import com.miralix.yaoweblibrary.utils.LogUtil;

/**
 * 功能：获取单张图片
 */

public class GetImageExector extends AbsBaseExector {
    public static final String ACTION_SELECT_PHOTO = "photo";
    public int neededit;
    public int width;
    public int height;
    /**
     * These values persist on the instance and are used whenever the page leaves width or height
     * at 0.
     */
    private boolean editEnabled = true;
    private int editWidth = 750;
    private int editHeight = 750;

    @Override
    public void execute(String h5tag, YaoWebView.InnerWebView get) {
        LogUtil.d("GetImageExector", "action=================" + action);
        try {
            // Only neededit == 1 turns editing on. A width or height of 0 keeps the current size,
            // which starts at 750. For example, width 300 with height 0 gives 300 by 750.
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
                get.getImage(new ShowPhotoDialogEvent(editEnabled, editWidth, editHeight, ACTION_SELECT_PHOTO, action, h5tag, uniqueClickTag));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(String callbackStr) {
        if (isCallback == 1) {
            if (function != null) {
                function.onCallBack(callbackStr);
            }
        }
    }

}
