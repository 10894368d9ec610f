/*
 * Opens an image preview screen for a list of image strings, starting at the position given by
 * offset. It copies the list, then instantiates the class returned by getExectorClazz, casts it to
 * YaoWebGetOutData and calls its preview method with the live activity.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class PreviewImagesExector extends AbsBaseExector {
    public ArrayList<String> images;
    public int offset;

    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetPreviewImagesExector", "action=================" + action);
        LogUtil.d("GetPreviewImagesExector", "offset=================" + offset);
        try {
            ArrayList<String> array = images;
            int currentPosition = this.offset;
            // A null or empty list ends the call without opening anything, and offset is passed on
            // as given: for three images, an offset of 1 starts at the second.
            if (array != null && array.size() > 0) {
                LogUtil.d("GetPreviewImagesExector", "array=================" + array.size());
                ArrayList<String> arrayData = new ArrayList<>();
                for (int index = 0; index < array.size(); index++) {
                    arrayData.add(array.get(index).toString());
                }
                if (webView != null) {
                    Class cl = getExectorClazz();
                    SoftReference<FragmentActivity> fragmentActivitySoftReference = webView.getActivity();
                    if (fragmentActivitySoftReference != null && fragmentActivitySoftReference.get() != null) {
                        if (cl != null) {
                            // newInstance needs a no-argument constructor, and failures from it or
                            // from the cast land in the catch below without any log.
                            YaoWebGetOutData yaoWebOut = (YaoWebGetOutData) cl.newInstance();
                            yaoWebOut.startPreviewImageActivity(fragmentActivitySoftReference.get(), currentPosition, arrayData);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void callback(String data) {

    }
}
