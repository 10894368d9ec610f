/*
 * Downloads a video from a URL into the app's video directory with FileDownloader, then inserts
 * the file into the photo album and reports a JSON status to the JS bridge callback.
 * dealVideoToAblumData checks storage, builds the listener and hands both to downloaderAttrs,
 * which queues and starts the download. A finished download reports {"status":0}; unavailable
 * storage or a download error reports {"status":-1}.
 */
package com.miralix.yaoweblibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: SaveVideoToAblumUtils
 * @Description: 保存视频到相册
 */
public class SaveVideoToAblumUtils {

    public static String TAG = "SaveVideoToAblumUtils";


    public static void dealVideoToAblumData(final Context context, String url, final CallBackFunction callback) {

        // A null context returns without calling the callback, so the page gets no status.
        if (context == null)
            return;

        try {
            String downLoadAttrsPath = FileUtils.getVideoPath(context);
            boolean isAvailable = FileUtils.isAvailable(context);
            LogUtil.i(TAG, "downLoadAttrsPath :" + downLoadAttrsPath);

            // When storage is unavailable the download is never attempted and status -1 is
            // reported at once.
            if (isAvailable) {
                FileDownloadListener listener = downloaderAttrsListener(context, callback);
                if (listener != null) {
                    downloaderAttrs(url, downLoadAttrsPath, listener);
                }
            } else {
                if (callback != null) {
                    JSONObject callBackJson = new JSONObject();
                    callBackJson.put("status", -1);
                    String callBackData = callBackJson.toString();
                    callback.onCallBack(callBackData);
                    LogUtil.i(TAG, "dealVideoToAblumData  1111 callBackData:" + callBackData);
                }
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "dealVideoToAblumData e :" + e.toString());
        }
    }

    /**
     * 视频下载
     *
     * @param videoUrl         视频连接
     * @param downLoadPath     下载文件路径
     * @param mDownloadListner 回调
     */
    public static void downloaderAttrs(String videoUrl, String downLoadPath, FileDownloadListener mDownloadListner) {

        LogUtil.i(TAG, "downLoadImage");
        // An empty URL returns before queueing, so no listener method runs and the callback never
        // fires.
        if (TextUtils.isEmpty(videoUrl))
            return;

        // The list holds only the one URL, so the loop below runs exactly once.
        ArrayList<String> urlArr = new ArrayList<>();
        urlArr.add(videoUrl);
        int month = urlArr.size();
        final FileDownloader download = FileDownloader.getImpl();
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(mDownloadListner);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < month; i++) {
            String url = urlArr.get(i);
            LogUtil.i(TAG, "urlArr.get(i) :" + urlArr.get(i));
            final String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
            // The name is appended directly, so downLoadPath must end with a path separator.
            String path = downLoadPath + filename;
            // false means the path is the target file, not a directory.
            BaseDownloadTask downloadTask = download.create(url).setPath(path, false);
            tasks.add(downloadTask);
        }
        // A failed download is retried once automatically before error is called.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }


    /**
     * 下载视频文件回调
     *
     * @return
     */
    public static FileDownloadListener downloaderAttrsListener(final Context context, final CallBackFunction callback) {

        // Only completed and error send a status to the callback; pending, progress, paused and
        // warn send nothing.
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                try {
                    String targetFilePath = task.getTargetFilePath();
                    // isUsing is only logged and does not change what happens next.
                    boolean using = task.isUsing();
                    if (using) {
                        LogUtil.i(TAG, "completed 相同的任务");
                    } else {
                        LogUtil.i(TAG, "completed 不相同的任务");
                    }
                    if (context != null) {
                        // Adding the file to the photo album makes it visible in gallery apps.
                        YaoLibAppUtils.insertMediaToPhotoAlbum(context, targetFilePath);
                    }

                    if (callback != null) {
                        JSONObject callBackJson = new JSONObject();
                        // Status 0 marks success, against -1 for failure elsewhere in this class.
                        callBackJson.put("status", 0);
                        String callBackData = callBackJson.toString();
                        callback.onCallBack(callBackData);
                        LogUtil.i(TAG, "error data:" + callBackData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, "downloaderAttrsListener e :" + e.toString());
                }

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtil.i(TAG, "error e:" + e.toString());
                try {
                    if (callback != null) {
                        JSONObject callBackJson = new JSONObject();
                        callBackJson.put("status", -1);
                        String callBackData = callBackJson.toString();
                        callback.onCallBack(callBackData);
                        LogUtil.i(TAG, "error data:" + callBackData);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtil.i(TAG, "ex :" + ex.toString());
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                // warn is only logged, so in that case the callback gets no status.
                LogUtil.i(TAG, "warn");
            }
        };
    }

}
