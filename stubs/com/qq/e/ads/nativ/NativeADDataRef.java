/*
 * Stand-in for the GDT (Tencent ads) SDK's native ad data (not served); the stand-in never hands
 * one out.
 */
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

public interface NativeADDataRef {
    String getIconUrl();

    String getDesc();

    String getTitle();

    String getImgUrl();

    List<String> getImgList();

    int getAdPatternType();

    int getAPPStatus();

    void onClicked(View view);

    void onExposured(View view);
}
