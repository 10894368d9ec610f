/*
 * Singleton that runs at most one okdownload task at a time. Each downloadFile call cancels the
 * previous task and enqueues a new one that reports to the given listener. destroy cancels the
 * task and forgets both the task and the listener.
 */
package com.miralix.baselibs.manager;

import android.content.Context;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;

public class DownloadManager {

    public static DownloadManager mInstance;

    private DownloadTask downloadTask;
    private DownloadListener downloadListener;

    private DownloadManager() {}

    public static synchronized DownloadManager getInstance() {
        if (null == mInstance) {
            mInstance = new DownloadManager();
        }
        return mInstance;
    }

    public void downloadFile(Context context, String url, String dirPath, String fileName, DownloadListener downloadListener) {
        // A null listener returns at once, so no task is started and any running task keeps going.
        if (downloadListener == null) {
            return ;
        }
        this.downloadListener = downloadListener;
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
        // Progress callbacks come at most every 30 ms over a single connection, and
        // setPassIfAlreadyCompleted(false) makes a finished file download again instead of being
        // skipped.
        downloadTask = new DownloadTask.Builder(url,dirPath,fileName)
                .setMinIntervalMillisCallbackProcess(30)
                .setConnectionCount(1)
                .setPassIfAlreadyCompleted(false)
                .build();
        // Runs once, in the background; the listener hears progress and the end.
        downloadTask.enqueue(this.downloadListener);
    }


    public void destroy() {
        if (downloadTask!=null) {
            downloadTask.cancel();
            downloadTask = null;
        }
        if (downloadListener!=null) {
            downloadListener = null;
        }
    }
}
