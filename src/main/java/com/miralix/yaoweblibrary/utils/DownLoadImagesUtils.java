/*
 * Downloads a list of image URLs one after another with the FileDownloader library, saves each one
 * under the app's image directory, adds it to the photo album and reports progress to a
 * CommonJsBean.DownloadProgress. downLoadImage builds one task per URL, tagged with its 1-based
 * position, and queues them all with a single listener from getFileDownloadListener. That listener
 * compares each tag with the total count to tell when the last image is done. Progress callbacks
 * fire only when a progress object is given and isUsing is true, and closeFileDowner pauses every
 * task the shared downloader holds.
 */
package com.miralix.yaoweblibrary.utils;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.miralix.yaoweblibrary.bean.CommonJsBean;

import java.util.ArrayList;
import java.util.List;

public class DownLoadImagesUtils {

    public static void downLoadImage(final Context context, ArrayList<String> urlArr, final boolean isUsing,
                                     final CommonJsBean.DownloadProgress downloadProgress) {
        LogUtil.i("downLoadImage", "downLoadImage");
        // urlArr must be non-null; an empty list gives count 0 and an empty queue is still
        // started.
        final int count = urlArr.size();
        final FileDownloadListener mFileDownloadListener = getFileDownloadListener(context, downloadProgress, isUsing, count);

        FileDownloader fileDownloader = FileDownloader.getImpl();
        final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(mFileDownloadListener);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String url = urlArr.get(i);
            LogUtil.i("downLoadImage", "urlArr.get(i) :" + url);
            // Keeps the text after the last '/' and then cuts at the last '@'. Example:
            // ".../a.jpg@200w" becomes "a.jpg", and a URL without '/' keeps the whole string
            // because lastIndexOf returns -1, plus 1 gives 0.
            String name = url.substring(url.lastIndexOf("/") + 1, url.length());
            if (name.contains("@")) {
                name = name.substring(0, name.lastIndexOf("@"));
            }
            // false in setPath marks the path as the target file rather than a directory, so two
            // URLs with the same derived name write the same file. The tag i + 1 makes the first
            // task 1 and the last one equal to count.
            BaseDownloadTask baseDownloadTask = fileDownloader.create(url)
                    .setPath(FileUtils.getImagePath(context) + name, false)
                    .setTag(i + 1);
            tasks.add(baseDownloadTask);
        }
        // Each task gets one automatic retry, and the sequential queue makes tasks finish in tag
        // order.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }

    public static FileDownloadListener getFileDownloadListener(final Context context,
                                                               final CommonJsBean.DownloadProgress downloadProgress,
                                                               final boolean isUsing, final int count) {
        return new FileDownloadListener() {
            @Override
            protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                LogUtil.i("downLoadImage", "pending");
            }

            @Override
            protected void connected(final BaseDownloadTask task, final String etag, final boolean isContinue, final int
                    soFarBytes, final int totalBytes) {
                LogUtil.i("downLoadImage", "connected");
            }

            @Override
            protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                LogUtil.i("downLoadImage", "progress");
                final int tag = (int) task.getTag();
                if (downloadProgress != null && isUsing) {
                    LogUtil.i("downLoadImage", "progress tag:" + tag);
                    LogUtil.i("downLoadImage", "progress count:" + count);
                    LogUtil.i("downLoadImage", "progress task:" + task.getSoFarBytes());
                    // Reports position rather than bytes. Example: while the third of five images
                    // loads, the call is (3, 5).
                    downloadProgress.downloadProgress(tag, count);
                } else {
                    LogUtil.i("downLoadImage", "mHandler === null:" + isUsing);
                }
            }

            @Override
            protected void blockComplete(final BaseDownloadTask task) {
                LogUtil.i("downLoadImage", "blockComplete");
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int
                    soFarBytes) {
                LogUtil.i("downLoadImage", "retry");
            }

            @Override
            protected void completed(final BaseDownloadTask task) {
                // The tag is the boxed Integer set in downLoadImage; the cast unboxes it for the
                // count comparison below.
                final int tag = (int) task.getTag();
                final String path = task.getTargetFilePath();
                if (task.isUsing()) {
                    if (downloadProgress != null && isUsing) {
                        downloadProgress.downloadComplitedIsUseing(tag, count);
                        LogUtil.i("downLoadImage", "completed tag:");
                        LogUtil.i("downLoadImage", "completed count:" + count);
                        LogUtil.i("downLoadImage", "completed tag:" + tag);
                    } else {
                        LogUtil.i("downLoadImage", "completed ==null:000000:" + isUsing);
                    }
                } else {
                    LogUtil.i("downLoadImage", "completed 不相同的任务");
                }
                // The album insert happens for every image, even when no progress callback is
                // given.
                if (context != null) {
                    YaoLibAppUtils.insertMediaToPhotoAlbum(context, path);
                    // Only the task whose tag reaches count ends the batch. Example: with count 3,
                    // only tag 3 fires downloadcompleted and the toast.
                    if (tag >= count) {
                        if (downloadProgress != null && isUsing) {
                            downloadProgress.downloadcompleted();
                            LogUtil.i("downLoadImage", "completed  完成");
                        }
                        // Keeps the directory with its trailing slash. Example: "/sd/img/a.jpg"
                        // becomes "/sd/img/".
                        String realPath = path.substring(0, path.lastIndexOf("/") + 1);
                        String showMsg = "图片已保存到：" + realPath;
                        ToastUtils.showToast(context, showMsg);
                    }
                }
            }

            @Override
            protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {

            }

            @Override
            protected void error(final BaseDownloadTask task, final Throwable e) {
                LogUtil.i("downLoadImage", "FileDownloadListener error :" + e.toString());
                // An error on any single task fires the same downloadcompleted call as the last
                // image finishing, so that call alone does not tell success from failure.
                if (downloadProgress != null && isUsing) {
                    downloadProgress.downloadcompleted();
                    LogUtil.i("downLoadImage", "FileDownloadListener error  完成");
                }
            }

            @Override
            protected void warn(final BaseDownloadTask task) {
                LogUtil.i("downLoadImage", "warn");
                // The long toast tells the user that an identical download task already exists.
                ToastUtils.showLongToast(context, "存在相同的下载任务");
            }
        };
    }

    public static void closeFileDowner() {
        try {
            // pauseAll acts on the process-wide FileDownloader instance, so it also pauses tasks
            // started elsewhere.
            FileDownloader.getImpl().pauseAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
