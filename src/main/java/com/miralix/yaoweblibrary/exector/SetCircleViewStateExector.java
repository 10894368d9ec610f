/*
 * Passes an id, a circle style and circle text to the setCircleViewState method of the external
 * YaoWebGetOutData implementation, together with the live activity taken from the web view.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;

import java.lang.ref.SoftReference;

public class SetCircleViewStateExector extends AbsBaseExector {
    private String TAG = "SetCircleViewStateExector";
    /**
     * These are private and have no setter here, so they hold their defaults of 0, 0 and null
     * until something assigns them.
     */
    private int id;
    private int circleStyle;
    private String circleText;
    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        if (webView!=null){
            try {
                Class cl = getExectorClazz();
                SoftReference<FragmentActivity> fragmentActivitySoftReference = webView.getActivity();
                if (fragmentActivitySoftReference != null && fragmentActivitySoftReference.get() != null){
                    if (cl != null){
                        YaoWebGetOutData yaoWebOut = (YaoWebGetOutData) cl.newInstance();
                        yaoWebOut.setCircleViewState(fragmentActivitySoftReference.get(), id, circleStyle, circleText);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as from the cast or the instantiation, is printed, and no
                // reply goes to the page.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callback(String data) {

    }
}
