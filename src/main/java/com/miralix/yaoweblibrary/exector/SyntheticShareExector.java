/*
 * Hands a share-image request to syntheticSharePhoto, together with the web view's activity
 * reference. The request is described by the public number, colour, background, QR and target
 * fields, passed in order. Execute runs only for a non-null web view. Any exception from the call
 * is printed rather than rethrown, and callback sends nothing back.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class SyntheticShareExector extends AbsBaseExector {
    public String share_number;
    public String share_number_color;
    public String background_name;
    public String head_circle_color;
    public String nickname_color;
    public String nickname_bg_color;
    public String qrContent;
    /**
     * Passed unchanged as the last argument, shareTo, of syntheticSharePhoto.
     */
    public int share_to;

    @Override
    public void execute(String callbackData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetSyntheticShareExector", "action=================" + action);
        if (webView != null) {
            try {
                syntheticSharePhoto(webView.getActivity(), share_number, share_number_color, background_name, head_circle_color,
                        nickname_color, nickname_bg_color, qrContent, share_to);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callback(String data) {
    }

    public void syntheticSharePhoto(SoftReference<FragmentActivity> mSoftWeb, String shareNumber, String shareNumberColor,
                                    String backgroundName, String headCircleColor, String nicknameColor,
                                    String nickNameBgColor, String qrContent, int shareTo) {
        // The method stops here when the reference is null or its activity has been collected.
        if (mSoftWeb == null || mSoftWeb.get() == null) {
            return;
        }
    }
}
