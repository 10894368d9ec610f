/*
 * Handles a JS-bridge request to download one file, optionally unzip it, and answer through a
 * CallBackFunction with JSON holding "status" and "filePath"; status 0 means success and -1 means
 * any failure. dealDownloadAttrsData parses the request and checks that storage is available and
 * has room. It then builds a listener with downloaderAttrsListener and starts the download through
 * downloaderAttrs. The listener carries the target directory and type, so its completion step can
 * unzip into the same place. Every reply's filePath is the download directory, never the file
 * itself.
 */
package com.miralix.yaoweblibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.miralix.yaoweblibrary.bean.DownloaderAttrsBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DownloaderAttrsUtils {

    public static String TAG = "DownloaderAttrsUtils";

    /**
     * A null context does nothing; when inputData parses to null or lacks data, the resulting
     * NullPointerException is caught at the end and logged, and the bridge never gets a reply.
     */
    public static void dealDownloadAttrsData(Context context, String inputData, final CallBackFunction function) {
        try {
            if (context != null) {
                DownloaderAttrsBean downloaderAttrsBean = GsonUtils.fromJson(inputData, DownloaderAttrsBean.class);
                String url = downloaderAttrsBean.data.url;
                String fileName = downloaderAttrsBean.data.file_name;
                int type = downloaderAttrsBean.data.type;
                long attrs_size = downloaderAttrsBean.data.attrs_size;
                String downLoadAttrsPath = FileUtils.getDownLoadAttrsPath(context);
                if (FileUtils.isAvailable(context)) {
                    // attrs_size is compared against getSDFreeSize() scaled by 1024 * 1024; if it
                    // is larger, the caller gets status -1 and no download starts.
                    if (attrs_size > FileUtils.getSDFreeSize() * 1024 * 1024) {
                        if (function != null) {
                            JSONObject obj = new JSONObject();
                            obj.put("status", -1);
                            obj.put("filePath", downLoadAttrsPath);
                            String callBackData = obj.toString();
                            function.onCallBack(callBackData);
                            LogUtil.i(TAG, "downLoadAttrsPath  1111 callBackData:" + callBackData);
                        }
                    } else {
                        FileDownloadListener downloadListener = downloaderAttrsListener(fileName, downLoadAttrsPath, type, function);
                        if (downloadListener != null) {
                            downloaderAttrs(url, downLoadAttrsPath, downloadListener);
                        }
                    }
                } else {
                    // Storage that is not available gets the same -1 reply as too little free
                    // space.
                    if (function != null) {
                        JSONObject obj = new JSONObject();
                        obj.put("status", -1);
                        obj.put("filePath", downLoadAttrsPath);
                        String callBackData = obj.toString();
                        function.onCallBack(callBackData);
                        LogUtil.i(TAG, "downLoadAttrsPath  1111 callBackData:" + callBackData);
                    }
                }
            }

        } catch (Exception e) {
            // Parse failures and JSONException from put end here, and no callback is sent.
            LogUtil.i(TAG, "e :" + e.toString());
        }
    }

    /**
     * With an empty or null URL nothing is queued, so the listener never fires and the original
     * request gets no reply.
     */
    public static void downloaderAttrs(String downUrl, String savePath, FileDownloadListener downloadListener) {
        LogUtil.i(TAG, "downLoadImage");
        if (!TextUtils.isEmpty(downUrl)) {
            // A one-element list fed through the same queue pattern, so count is always 1 here.
            ArrayList<String> urlArr = new ArrayList<>();
            urlArr.add(downUrl);
            final int count = urlArr.size();
            FileDownloader fileDownloader = FileDownloader.getImpl();
            final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);
            List<BaseDownloadTask> tasks = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                String url = urlArr.get(i);
                LogUtil.i(TAG, "urlArr.get(i) :" + url);
                String name = url.substring(url.lastIndexOf("/") + 1, url.length());
                LogUtil.i(TAG, "name :" + name);
                // true in setPath marks savePath as a directory; the library picks the file name,
                // which completed reads back with task.getFilename().
                BaseDownloadTask baseDownloadTask = fileDownloader.create(url).setPath(savePath, true);
                tasks.add(baseDownloadTask);
            }
            queueSet.setAutoRetryTimes(1);
            queueSet.downloadSequentially(tasks);
            queueSet.start();
        }
    }

    public static FileDownloadListener downloaderAttrsListener(final String fileName, final String savePath,
                                                               final int type, final CallBackFunction callBackFunction) {
        return new FileDownloadListener() {
            @Override
            protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {

            }

            @Override
            protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                LogUtil.i(TAG, "progress soFarBytes:" + soFarBytes);
                LogUtil.i(TAG, "progress totalBytes:" + totalBytes);
            }

            @Override
            protected void completed(final BaseDownloadTask task) {
                try {
                    boolean isSuccess = true;
                    LogUtil.i(TAG, "completed");
                    // Type 1 means the download is a zip archive, unpacked into savePath next to
                    // itself; any other type counts as success once the download completes.
                    if (type == 1) {
                        String filename = task.getFilename();
                        LogUtil.i(TAG, "filename :" + filename);
                        isSuccess = ZipFileUtils.upZipFile(savePath + File.separator + filename, savePath);
                    }
                    LogUtil.i(TAG, "downLoadAttrsPath  isSuccess:" + isSuccess);
                    // The reply depends only on isSuccess; both branches report the directory, not
                    // the downloaded file.
                    if (isSuccess) {
                        if (callBackFunction != null) {
                            JSONObject obj = new JSONObject();
                            obj.put("status", 0);
                            obj.put("filePath", savePath);
                            String data = obj.toString();
                            callBackFunction.onCallBack(data);
                            LogUtil.i(TAG, "downLoadAttrsPath  0000 data:" + data);
                        }
                    } else {
                        if (callBackFunction != null) {
                            JSONObject obj = new JSONObject();
                            obj.put("status", -1);
                            obj.put("filePath", savePath);
                            String data = obj.toString();
                            callBackFunction.onCallBack(data);
                            LogUtil.i(TAG, "downLoadAttrsPath  1111 data:" + data);
                        }
                    }
                    LogUtil.i(TAG, "downLoadAttrsPath :" + savePath);
                } catch (Exception e) {
                    // JSONException from put or an unzip exception ends up here, and then no reply
                    // is sent.
                    e.printStackTrace();
                    LogUtil.i(TAG, "e :" + e.toString());
                }

            }

            @Override
            protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {

            }

            @Override
            protected void error(final BaseDownloadTask task, final Throwable e) {
                // Fired once the single automatic retry is used up; the caller gets status -1.
                LogUtil.i(TAG, "error e:" + e.toString());
                try {
                    if (callBackFunction != null) {
                        JSONObject obj = new JSONObject();
                        obj.put("status", -1);
                        obj.put("filePath", savePath);
                        String data = obj.toString();
                        callBackFunction.onCallBack(data);
                        LogUtil.i(TAG, "error data:" + data);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtil.i(TAG, "ex :" + ex.toString());
                }
            }

            @Override
            protected void warn(final BaseDownloadTask task) {
                LogUtil.i(TAG, "warn");
            }
        };
    }
}
