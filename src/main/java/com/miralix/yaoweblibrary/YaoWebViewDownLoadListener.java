/*
 * Turns a download request from the X5 web view into an ACTION_VIEW intent for the URL, so another
 * installed app, such as a browser, handles the file.
 */
package com.miralix.yaoweblibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

import java.lang.ref.SoftReference;

public class YaoWebViewDownLoadListener implements DownloadListener {

    /**
     * Held softly, so the listener does not keep a closed activity from being collected.
     */
    private SoftReference<Activity> activityRef;

    public YaoWebViewDownLoadListener(Activity activity) {
        activityRef = new SoftReference<Activity>(activity);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Nothing is started once the activity has been collected or is finishing.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activityRef.get().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this link, so the download request is dropped.
        }
    }
}
