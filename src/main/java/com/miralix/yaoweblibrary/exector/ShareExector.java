/*
 * Shares content described by the public fields through webView.share, choosing one of three paths
 * by the image value. A non-empty image that does not start with "http" is decoded to a bitmap and
 * saved to a file through YaoWebTaskManager: the exec step produces the file path and the
 * onMainSuccess step shares it. When view_type is 2, the image is downloaded to a local file first
 * and shared once the download completes. Otherwise the event is built and shared at once.
 * callback forwards the share result only when isCallback is 1.
 */
package com.miralix.yaoweblibrary.exector;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.miralix.tvmshare.event.ShareDataEvent;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskExecutor;
import com.miralix.yaoweblibrary.manager.asynctask.YaoWebTaskManager;
import com.miralix.yaoweblibrary.utils.FileUtils;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.YaoWebBitmapUtils;

import java.lang.ref.SoftReference;

public class ShareExector extends AbsBaseExector {
    public int view_type;
    public String icon;
    public String url;
    public String image;
    public String title;
    public String description;
    public int to;
    public int type;
    public String from;

    @Override
    public void execute(String execData, final YaoWebView.InnerWebView webView) {

        try {
            if (webView!=null){
                // An image starting with "http" skips decoding, and a null or empty image also
                // goes to the else branch.
                if ( !TextUtils.isEmpty(image) && !image.startsWith("http") ){
                    SoftReference<FragmentActivity> activity = webView.getActivity();
                    if (activity != null && activity.get() != null) {
                        try {
                            // The task is queued from a runnable posted to the main looper, so
                            // addTaskPool is always called on the main thread, whatever thread
                            // execute runs on.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public void run() {
                                    YaoWebTaskManager.getInstance().addTaskPool(new YaoWebTaskExecutor<String>() {
                                        @Override
                                        public String exec() throws Exception {
                                            String saveBitmapPath = null;
                                            // Inside this branch, image never starts with "http",
                                            // but it may contain it further along, in which case
                                            // the string is used as the path as is.
                                            if (image.contains("http") || image.contains("https")){
                                                saveBitmapPath = image;
                                            } else {
                                                // 图片为编码字符串时先解码并保存为本地文件
                                                Bitmap bitmap = YaoWebBitmapUtils.stringtoBitmap(image);
                                                saveBitmapPath = FileUtils.saveBitmap(activity.get(), bitmap);
                                            }
                                            return saveBitmapPath;
                                        }

                                        @Override
                                        public void onMainSuccess(String result) {
                                            LogUtil.i("sharesdk" , "result  :" + result);
                                            // A null or empty path, for example when saving
                                            // returned nothing, means nothing is shared and the
                                            // page gets no reply.
                                            if (!TextUtils.isEmpty(result)) {
                                                ShareDataEvent shareEvent = new ShareDataEvent(view_type, icon, url, result, title, description, to, type, action, execData, uniqueClickTag);
                                                webView.share(shareEvent);
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            LogUtil.i("share :" + e.toString());

                            e.printStackTrace();
                        }
                    }
                } else {
                    // A view_type of 2 downloads the image first. Any other value, including 0,
                    // shares the given image string directly, which may be a URL or null.
                    if (view_type == 2) {
                        if (webView.getActivity() != null) {
                            downloadAndShare(webView, webView.getActivity().get(), image, execData);
                        }
                    } else {
                        ShareDataEvent shareEvent = new ShareDataEvent(view_type, icon, url, image, title, description, to, type, action, execData, uniqueClickTag);
                        webView.share(shareEvent);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            LogUtil.i("GetShareExector", "e:" + e.toString() );
        }
    }

    /**
     * Downloads imageUrl into the directory from FileUtils.getGifPath and shares the local copy
     * when the download completes. The file name is the text after the last '/', so "x/y/b.gif"
     * gives "b.gif"; with no '/', the whole string is used as the name.
     */
    private void downloadAndShare(YaoWebView.InnerWebView webView, Context context, String imageUrl, String execData){
        LogUtil.i("GetShareExector", "downloadPassApproval");
        // A null context, as from a cleared activity reference, means no download starts.
        if (context != null){
            int dot = imageUrl.lastIndexOf('/');
            String fileName = null;
            // A found index is always below the length, so a URL ending in '/' yields an empty
            // name, and the file path is just the directory.
            if ((dot >-1) && (dot < (imageUrl.length()))) {
                fileName = imageUrl.substring(dot + 1);
            }else {
                fileName = imageUrl;
            }

            final String filePath = FileUtils.getGifPath(context) + fileName;
            FileDownloader.getImpl().create(imageUrl)
                    .setPath(filePath)
                    .setListener(new FileDownloadLargeFileListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                        }

                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            try {
                                LogUtil.i("GetShareExector", "image :" + image);
                                // This overwrites the image field with the local path, so later
                                // reads of image on this executor see the file, not the URL.
                                image = filePath;
                                LogUtil.i("GetShareExector", "image 11:" + image);
                                ShareDataEvent shareEvent = new ShareDataEvent(view_type, icon, url, image, title, description, to, type, action, execData, uniqueClickTag);
                                webView.share(shareEvent);
                            }catch (Exception c){
                                c.printStackTrace();
                            }
                        }

                        // Errors and warnings are ignored, so a failed download ends without a
                        // share or any reply.
                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {

                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }

    @Override
    public void callback(String data) {
        LogUtil.i("GetShareExector", "callback:" + data);
        if (isCallback==1) {
            if (function != null){
                function.onCallBack(data);
            }
        }
    }
}
