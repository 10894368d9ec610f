/*
 * Stand-in for the Baidu ads SDK's native ad data (not served); the stand-in never hands one out.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {
    String getIconUrl();

    String getDesc();

    String getTitle();

    String getBrandName();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    boolean isAdAvailable(Context context);

    void handleClick(View view);

    void recordImpression(View view);
}
