/*
 * Downloads one file in an Android service and writes it under the app's root path. A start intent
 * supplies the URL ("addr") and the file name ("name"). Progress and completion are announced by
 * broadcast. Progress callbacks from the download request are posted as messages to a WeakHandler,
 * and handleMessage turns them into broadcasts. On success the service broadcasts 100 percent with
 * the file path, then passes the file to the APK installer. The downloading flag is shared by the
 * start path and the listener callbacks, so start commands are ignored while a download runs.
 */
package com.miralix.baselibs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.model.UpdateProgress;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.HttpListener;
import com.miralix.baselibs.oknetwork.request.DownloadFileRequest;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.FileUtils;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.WeakHandler;

import java.io.File;
import java.io.IOException;

public class DownLoadService extends Service implements WeakHandler.IHandler{
    public final static String TAG = "DownLoadService";
    /**
     * Message code for progress messages; handleMessage ignores every other code.
     */
    public final static int VERSION_DOWNLOAD_PROCESS = 14;
    private WeakHandler handler = new WeakHandler(this);

    /**
     * Set before a request starts and cleared in onResponse or onFailure; while it is true,
     * startDownload returns at once.
     */
    private boolean downloading = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing.
        if (intent != null) {
            String addr = intent.getStringExtra("addr");
            String name = intent.getStringExtra("name");
            startDownload(FileUtils.getRootPath(getApplicationContext()), addr, name);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(final String dirPath, String addr, final String fileName) {
        // Skips a missing URL, a download already running, and names that resolve outside dirPath,
        // such as "../x.apk".
        if (TextUtils.isEmpty(addr) || downloading || !isInDirectory(dirPath, fileName)) {
            return;
        }
        downloading = true;
        new DownloadFileRequest(0, addr,
                new HttpListener() {
                    @Override
                    public void onResponse(Object response) {
                        downloading = false;
                        // The completion update carries 100 percent, the full path and a true
                        // flag, unlike the progress-only updates built in handleMessage.
                        sendProgressBroadcast(BaseApplicationLike.getBaseApplication(),
                                "com.miralix.mainlibs.home", "download_new_app",
                                new UpdateProgress(100.0f,
                                        dirPath + File.separator + fileName, true));
                        // The installer is opened only after the completion broadcast is sent.
                        AppUtils.openAndInstallApk(getApplicationContext(),
                                dirPath + File.separator + fileName);
                    }

                    @Override
                    public void onFailure(HttpError error) {
                        downloading = false;
                    }

                    @Override
                    public void onAsyncResponse(Object response) {

                        LogUtil.d(TAG, "");

                    }

                }) {

            @Override
            public File getFile() {
                return new File(dirPath, fileName);
            }

            @Override
            public void onDownloadProgress(long currentProgress, long contentLength, boolean done) {
                LogUtil.d(TAG, "currentProgress=" + currentProgress + ",contentLength=" + contentLength + ",done=" + done);
                // Truncated percentage: 512 of 2048 bytes gives 25. A zero contentLength makes the
                // float division give NaN (cast to 0) or infinity (cast to Integer.MAX_VALUE).
                int process = (int) ((currentProgress * 1.0f / contentLength) * 100f);
                if (handler != null) {
                    // Progress goes through the handler, and handleMessage builds the broadcast.
                    Message message = handler.obtainMessage();
                    message.what = VERSION_DOWNLOAD_PROCESS;
                    message.arg1 = process;
                    // contentLength is boxed into obj, but handleMessage reads only arg1.
                    message.obj = contentLength;
                    handler.sendMessage(message);
                }
            }
        }.execute();
    }

    /**
     * Canonicalizes both paths so that ".." segments are resolved, then requires the target to
     * start with the base plus a separator. The separator stops a base of "/a/dl" from matching
     * "/a/dl2/x". An empty name or an IOException gives false.
     */
    private static boolean isInDirectory(String dirPath, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        try {
            // A File built with an empty child resolves to dirPath itself.
            String base = new File(dirPath, "").getCanonicalPath();
            String target = new File(dirPath, fileName).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case VERSION_DOWNLOAD_PROCESS:
                int process = msg.arg1;
                LogUtil.i(TAG, "process  :  " + process);
                sendProgressBroadcast(BaseApplicationLike.getBaseApplication(),
                        "com.miralix.mainlibs.home", "download_new_app",
                        new UpdateProgress(process));
                break;
            default:
                break;
        }
    }

    /**
     * A null context is skipped, and any exception is printed rather than thrown, so a failed
     * broadcast never propagates into the download callbacks.
     */
    private void sendProgressBroadcast(Context context, String action, String type, UpdateProgress updateProgress) {
        try {
            if (context == null) {
                return;
            }
            Intent intent = new Intent(action);
            intent.putExtra("type", type);
            intent.putExtra("updateProgress", updateProgress);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
