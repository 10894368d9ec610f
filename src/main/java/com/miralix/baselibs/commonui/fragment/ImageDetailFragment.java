/*
 * Shows one image from a URL in a zoomable view and lets the user save it or share it. The URL
 * comes in through the fragment arguments under "url", is read in onCreate, and initData loads it
 * into the PhotoView with Glide. A long press opens a list dialog that is built only once. Its
 * first item downloads the full-size bitmap on a background task pool, writes it as a timestamped
 * JPEG and posts the path to the main-thread handler, which adds the file to the photo album and
 * shows a toast. The other two items pass the URL to the shared share manager for a WeChat friend
 * share or a moments share.
 */
package com.miralix.baselibs.commonui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.miralix.baselibs.R;
import com.miralix.baselibs.fragment.BaseFragment;
import com.miralix.baselibs.manager.YaoTaskExecutor;
import com.miralix.baselibs.manager.YaoTaskManager;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.utils.AsocialShareUtil;
import com.miralix.baselibs.utils.BitmapUtils;
import com.miralix.baselibs.utils.FileUtils;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.ToastUtils;
import com.miralix.baselibs.utils.Utils;
import com.miralix.baselibs.view.photoview.PhotoView;
import com.miralix.baselibs.view.photoview.PhotoViewAttacher;
import com.miralix.tvmshare.manager.ShareSDKManager;
import com.miralix.tvmshare.shareInterface.ShareCallback;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public class ImageDetailFragment extends BaseFragment {
    public String TAG = "ImageDetailFragment";
    private String imageUrl;
    private PhotoView photoView;
    private AlertDialog shareDialog;
    private ProgressBar progressBar;

    /**
     * Message code the handler matches on to know that msg.obj holds the path of a saved file.
     */
    private final int saveWhat = 1;

    /**
     * Dialog labels whose positions 0, 1 and 2 are the indexes switched on in showShareDialog, so
     * reordering them means changing that switch too.
     */
    private String[] shareOptions = new String[]{"保存到相册", "分享微信好友", "分享朋友圈"};

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case saveWhat:
                    try {
                        // The save finishes asynchronously and can outlive the screen, so a
                        // detached fragment or finishing activity gets no album insert and no
                        // toast.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            String filePath = (String) msg.obj;
                            Utils.insertMediaToPhotoAlbum(getContext(), filePath);
                            ToastUtils.showShortToast(getActivity(), "图片已保存到：" + filePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Putting the URL in the arguments keeps it through fragment recreation; onCreate reads it
     * back under the same "url" key.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments imageUrl stays null, and that null is passed on to Glide and the share
        // manager.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected Object getPresenterView() {
        return null;
    }

    @Override
    protected void handleAppBroadcast(Intent intent) {

    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final View v = rootLayout;
        photoView = (PhotoView) v.findViewById(R.id.image);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showShareDialog();
                // Returning false leaves the long press unconsumed, so the view's other handling
                // of it can still run.
                return false;
            }
        });

        Glide.with(ImageDetailFragment.this).load(imageUrl).into(photoView);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A single tap anywhere on the photo closes the whole hosting activity, not just
                // this fragment.
                getActivity().finish();
            }
        });
        progressBar = (ProgressBar) v.findViewById(R.id.loading);

    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return false;
    }

    @Override
    protected int setLayoutId() {
        // initData looks up the ids image and loading, so this layout has to provide both.
        return R.layout.image_detail_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void showShareDialog() {
        try {
            // The same dialog is reused on later long presses, and the item handler is attached
            // only on the first build.
            if (shareDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(shareOptions, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                            saveImageToAlbum();
                            break;
                        case 1:
                            shareToPlatform(Wechat.NAME);
                            break;
                        case 2:
                            shareToPlatform(WechatMoments.NAME);
                            break;
                        default:
                            break;
                        
                        }
                        // Runs after every choice, including indexes outside 0 to 2, so the dialog
                        // always closes once an item is picked.
                        dialog.dismiss();
                    }
                });
                shareDialog = builder.create();
            }
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareToPlatform(String channelName) {
        com.miralix.tvmshare.shareInterface.ShareCallback shareListener = new com.miralix.tvmshare.shareInterface.
                ShareCallback() {

            @Override
            public void shareSuccess(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(getActivity(), "分享成功");
            }

            @Override
            public void shareError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(getActivity(), "分享失败");
            }

            @Override
            public void shareCancel(Platform platform, int i) {
                ToastUtils.showToast(getContext(), "取消分享");
            }
        };

        ShareSDKManager shareManager = ShareSDKManager.getInstance();
        // The manager is a shared singleton, so each share replaces the callback set by the one
        // before it.
        shareManager.setShareCallback(shareListener);
        // The channel is matched against the same NAME constants that showShareDialog passes in.
        // Both branches set blank text fields and only the image URL.
        if (channelName == WechatMoments.NAME) {
            shareManager.initeWeChatShareData("", "", "", imageUrl, 2);
            shareManager.shareWechatMoments(getActivity());
        } else if (channelName == Wechat.NAME) {
            shareManager.initeWeChatShareData("", "", "", imageUrl, 2);
            shareManager.shareWeChat(getActivity());
        }
    }

    private void saveImageToAlbum() {
        YaoTaskManager.getInstance().addTaskPool(new YaoTaskExecutor<Void>() {
            @Override
            public Void exec() {
                try {

                    // Blocks this pool thread until Glide delivers the image at its original size.
                    // DiskCacheStrategy.ALL lets repeat saves reuse the cached download.
                    Bitmap bitmap = Glide.with(getActivity())
                            .load(imageUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    if (bitmap != null) {
                        LogUtil.i(TAG, "mImageUrl :" + imageUrl);
                        // Shrinks the bitmap before it is written, so the saved file is not the
                        // full original resolution.
                        bitmap = AsocialShareUtil.compressBmpSize(bitmap, 800, 1280, 1280);
                        // Names the file with the current time in milliseconds, so each save
                        // creates a new file instead of overwriting the last one.
                        String filePath = FileUtils.getImagePath(getActivity()) + new Date().getTime() + ".jpg";
                        BitmapUtils.saveBitmapToDisk(new File(filePath), bitmap);
                        // Handing the path to the handler moves the album insert and the toast off
                        // this background thread.
                        Message msg = handler.obtainMessage();
                        msg.what = saveWhat;
                        msg.obj = filePath;
                        handler.sendMessage(msg);
                    } else {
                        LogUtil.e(TAG, "图片异常，无法保存");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The Void task has no result to report. A failure is only printed, and the user
                // gets no message.
                return null;
            }
        });
    }
}
