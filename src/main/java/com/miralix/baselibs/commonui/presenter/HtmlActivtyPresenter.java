/*
 * Gives embedded web pages native help, reporting through the view from getView() and
 * getContext(). File-chooser requests store a pending ValueCallback and start a picker with
 * request code 1. onActivityResult later answers and clears whichever callback is pending, so each
 * chooser launch must be followed by its result. URLs with app schemes go to ACTION_VIEW instead
 * of the WebView, and banner JSON fills banner, share and coupon fields that shareBanner,
 * showTicket and showBannerGuide read later. Images are uploaded, some after compression in a
 * queued task, and the remaining methods send news reports, collect toggles, short-link shares and
 * reward claims, passing parsed replies to the view.
 */
package com.miralix.baselibs.commonui.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.miralix.baselibs.activity.BaseActivity;
import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.commonui.activity.ShopTicketActivity;
import com.miralix.baselibs.commonui.bean.BaiduImageBean;
import com.miralix.baselibs.commonui.bean.BaiduNewsBean;
import com.miralix.baselibs.commonui.bean.BaiduNewsCollectIdBean;
import com.miralix.baselibs.commonui.bean.BaiduNewsReponse;
import com.miralix.baselibs.commonui.bean.BaiduVideoBean;
import com.miralix.baselibs.commonui.bean.NewsTabListBean;
import com.miralix.baselibs.commonui.bean.OpenMallUrlBean;
import com.miralix.baselibs.commonui.bean.YidianNewsResponseResult;
import com.miralix.baselibs.commonui.biz.HtmlBizImpl;
import com.miralix.baselibs.commonui.contract.HtmlContract;
import com.miralix.baselibs.commonui.dialog.TvmShareDialog;
import com.miralix.baselibs.commonui.popwindow.ShopPopWindow;
import com.miralix.baselibs.commonui.share.ShareRequest;
import com.miralix.baselibs.commonui.share.ShareSDKUtils;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.manager.EventBusManager;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.manager.TokenManager;
import com.miralix.baselibs.manager.YaoTaskExecutor;
import com.miralix.baselibs.manager.YaoTaskManager;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.request.StringRequest;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.utils.BitmapUtils;
import com.miralix.baselibs.utils.DateUtil;
import com.miralix.baselibs.utils.DeviceIdUtil;
import com.miralix.baselibs.utils.DeviceUtils;
import com.miralix.baselibs.utils.FileUtils;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.baselibs.utils.MD5Util;
import com.miralix.baselibs.utils.NetWorkUtil;
import com.miralix.baselibs.utils.ShowIncentivizedADUtils;
import com.miralix.baselibs.utils.ToastUtils;
import com.miralix.tvmshare.event.ShareDataEvent;
import com.miralix.yaoweblibrary.event.GetImageEvent;
import com.miralix.yaoweblibrary.event.GetImagesEvent;
import com.miralix.yaoweblibrary.event.GetNewsVideoADEvent;
import com.miralix.yaoweblibrary.event.ShowAdEvent;
import com.miralix.yaoweblibrary.event.ShowPhotoDialogEvent;
import com.miralix.yaoweblibrary.event.UpLoadImageEvent;
import com.miralix.yaoweblibrary.utils.GsonUtils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview和yaoWebviewActivity通用webview嵌套处理
 */

public class HtmlActivtyPresenter extends BasePresenter<HtmlContract.IHtmlContractView> {
    private String TAG = "HtmlActivtyPresenter";
    //文件选择回调
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Pending callback from onShowFileChooser for one or more URIs. onActivityResult checks it
     * before fileUploadCallback, and both result paths set it back to null after answering so a
     * later chooser starts clean.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Absolute path the camera intent was told to write to, replaced on every createCameraIntent
     * call. The result handlers look for a file here when the picker returns no data, so it must
     * still name the latest capture when the result arrives.
     */
    private String cameraImagePath;
    private int chooserRequestCode = 101;

    //banner相关
    public String banner_bg;
    /**
     * Title colour from the banner config, passed with banner_bg to both banner layouts and to the
     * coupon page opened by showTicket.
     */
    public String banner_title_color;
    /**
     * Chooses the banner layout in showBanner: 1 calls showBannerOne, 2 calls showBannerTwo, and 3
     * or any other value hides the banner. It stays 0 until a config is applied.
     */
    public int banner_type;
    //banner条状 分享信息
    private String shareIcon = null;
    /**
     * shareIcon, shareUrl, shareTitle and shareDescription stay null until showBanner applies a
     * config; shareBanner passes them as they are, so a share before that sends nulls.
     */
    private String shareUrl = null;
    private String shareTitle = null;
    private String shareDescription = null;
    public String shareImage = null;
    /**
     * Share target handed to ShareSDKUtils. It starts at 3, and shareBanner substitutes 3 whenever
     * the config sets it to 0, so a config value of 0 and no config at all share the same way.
     */
    private int shareTo = 3;
    public int shareType = 1;
    /**
     * showBanner shows the share view only when this is 1; any other value, including the default
     * 0, hides it.
     */
    public int share_button_show = 0;

    //banner条状 优惠券信息
    public String coupon_url;
    /**
     * Title for the coupon screen, read together with coupon_url by showTicket.
     */
    public String coupon_page_title;
    //banner条状 更多优惠信息
    public String more_url;

    /**
     * Holds the state the last isCollect call asked for and is set before the server answers; the
     * view learns the server outcome separately through newsCollectState.
     */
    public boolean isCollect = false;

    /**
     * Item id stored by requestScheduleData. Its response listener reads this field when the reply
     * arrives, so it reports the id from the most recent call at that moment, which need not be
     * the call that sent the request.
     */
    private String newsId = "";
    private HtmlBizImpl htmlBiz;
    /**
     * At most one share dialog is referenced here; getshortUrl dismisses the previous one before
     * creating the next.
     */
    private TvmShareDialog shareDialog = null;

    /**
     * Video length sent as "vd" in the reward report. scheduleAward sets it from its argument, a
     * "yidian" item then overrides it, and the token callback reads it later, so it holds whatever
     * the latest call stored.
     */
    private long videoDuration = 0;

    public HtmlActivtyPresenter(){
        // The collect, schedule, read, short-link and bubble requests all go through this one
        // HtmlBizImpl; the uploads and initScheduleProp build a StringRequest directly instead.
        htmlBiz = new HtmlBizImpl();
    }

    /**
     * 异步更新Drawable
     */
public void setBitmapDrawable(final View view, final String path) {
    // Downloads the image at path in exec and applies it in onMainSuccess, which keeps the
    // blocking network read out of the view update. A null path, or any exception while opening or
    // decoding, is swallowed and yields a null drawable instead of an error.
    YaoTaskExecutor executor = new YaoTaskExecutor<BitmapDrawable>() {
        @Override
        public BitmapDrawable exec() throws Exception {
            BitmapDrawable drawable = null;
            try {
                if (path != null) {
                    LogUtil.i(TAG, "DownLoadBackGround path :" + path);
                    // Opens a URL connection and decodes the whole stream; BitmapFactory returns
                    // null for bytes it cannot decode, which gives a BitmapDrawable with no
                    // bitmap.
                    Bitmap bm = BitmapFactory.decodeStream(new URL(path).openConnection().getInputStream());
                    drawable = new BitmapDrawable(bm);
                }
            } catch (Exception e) {
            }
            return drawable;
        }

        @Override
        public void onMainSuccess(BitmapDrawable drawable) {
            view.setBackgroundDrawable(drawable);
        }
    };
    // Queues the task on the shared YaoTaskManager pool; the method returns before the image has
    // loaded.
    YaoTaskManager.getInstance().addTaskPool(executor);
}

    /**
     * The three openFileChooser overloads match the callback signatures that older WebView
     * versions call. Each stores the single-URI callback and opens a content picker for any MIME
     * type with request code 1, which onActivityResult routes back to this callback.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
        // Overwrites any earlier pending callback; only the one stored here receives the result.
        fileUploadCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream, which the
        // page upload needs in order to read the content.
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }



    /**
     * Raw ValueCallback variant; it is stored in the same field, so its result is also delivered
     * as a single Uri.
     */
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
        fileUploadCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
    }

    /**
     * Same flow as the overloads above, logging through LogUtil instead of Log.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        LogUtil.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
        this.fileUploadCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
    }

    /**
     * Multi-URI entry point used by newer WebView versions. Returning true tells the WebView that
     * the app now owns filePathCallback and will answer it, which onActivityResult does through
     * onFileChooserResultAboveL.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtil.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
        this.filePathCallback = filePathCallback;
        ((Activity) getContext()).startActivityForResult(createDefaultOpenableIntent(), 1);
        return true;
    }
    /**
     * Builds a system chooser whose main intent is photo capture and whose extra entries are the
     * content picker and the video recorder.
     */
    public Intent createDefaultOpenableIntent() {
        // Create and return a chooser with the default OPENABLE
        // action and the camcorder, with the camera as main intent.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent camcorderIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        camcorderIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // createChooserIntent sets only the initial intents and the title; the main intent is
        // added on the next line.
        Intent chooser = createChooserIntent(i, camcorderIntent);
        // The chooser treats EXTRA_INTENT as its primary target. createCameraIntent is called
        // here, so cameraImagePath changes on every chooser launch.
        chooser.putExtra(Intent.EXTRA_INTENT, createCameraIntent());
        return chooser;
    }

    /**
     * Wraps the given intents as EXTRA_INITIAL_INTENTS of an ACTION_CHOOSER titled File Chooser.
     * It sets no EXTRA_INTENT, so a caller must add one before launching.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent (MediaStore.ACTION_IMAGE_CAPTURE);
        // Public DCIM directory on shared storage; photos are written to its browser-photos
        // subfolder.
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        // mkdirs returns false both when the folder already exists and when it cannot be made. The
        // result is not checked, so a failure only shows up as no file after the capture.
        cameraDataDir.mkdirs();
        // The file name is the current time in milliseconds plus .jpg, so each launch gets a
        // distinct path unless two launches happen in the same millisecond.
        cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        try {
            // Below Android N a plain file Uri is passed to the camera. From N on, the Uri comes
            // from FileProvider under the authority "com.miralix.baselibs.provider", which the
            // app's manifest provider must declare. If building the Uri throws, the intent is
            // returned without EXTRA_OUTPUT.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT
                    < Build.VERSION_CODES.N ? Uri.fromFile(new File(cameraImagePath)) : FileProvider.getUriForFile(getContext(), "com.miralix.baselibs.provider", new File(cameraImagePath)));
        } catch (Exception e){
            LogUtil.i(TAG,"createCameraIntent e :" + e.toString());
        }
        // Returned even when EXTRA_OUTPUT could not be set.
        return cameraIntent;
    }

    /**
     * Decides whether a page URL is handled natively. It returns "presenterJump" for an empty URL
     * or for a URL whose app scheme it launched with ACTION_VIEW, and "" for everything else or
     * when no view is attached; callers treat "" as letting the WebView load the URL.
     */
    public String shouldOverrideUrlLoading(String url) {
        LogUtil.d(TAG, " shouldOverrideUrlLoading-encode == " + url);
        if(isViewAttached()){
            // The view's context must be an Activity, or this cast throws.
            final Activity context = (Activity) getContext();
            if (TextUtils.isEmpty(url)) {
                // An empty URL counts as handled, so nothing is loaded.
                return "presenterJump";
            } else if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // ActivityNotFoundException means no installed app handles the scheme. The
                    // user sees a toast and the URL is still reported as handled.
                    getView().showToast("请安装最新版微信！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "presenterJump";
            }
            else if (url.startsWith("weixin://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    getView().showToast("请安装最新版微信！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "presenterJump";
            } else if (url.contains("https://mapi.alipay.com") || url.contains("alipays://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    getView().showToast("请安装最新版支付宝！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "presenterJump";
            } else if (url.contains("openapp.jdmobile://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "presenterJump";
            } else if (url.contains("tmall://") || url.contains("taobao://") || url.contains("tbopen://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "presenterJump";
            }
        }
        // Reached for http(s) and any scheme not listed above. It is also reached when the view is
        // detached, even for app schemes.
        return "";
    }
    //h5上传
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Answers the pending WebView file callback from a picker result. A cancelled or failed
        // result clears the callback with null. With request code 1, the result goes to
        // onFileChooserResultAboveL when the multi-URI callback is pending, and otherwise to the
        // single-URI callback, which falls back to the camera file when the intent carried no
        // data.
        LogUtil.i(TAG,"onActivityResult ");
        if(isViewAttached()){
            BaseActivity context = (BaseActivity) getContext();
            // Any result other than Activity.RESULT_OK clears whichever pending callback
            // exists with null. The WebView needs an answer on every chooser; otherwise it never
            // opens a chooser again.
            if (resultCode != Activity.RESULT_OK) {
                // Only one of the two callbacks is answered per result; the multi-URI callback
                // wins if both are pending.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                } else if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(null);
                    fileUploadCallback = null;
                }
                return;
            }
            // Results with any other request code are ignored and leave the pending callback in
            // place.
            if (requestCode == 1) {
                // With no callback pending the result belongs to no upload, so it is dropped.
                if (null == fileUploadCallback && null == filePathCallback) {
                    return;
                }
                Uri result = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                // onFileChooserResultAboveL reads the intent itself; the result computed above is
                // used only on the single-URI path.
                if (filePathCallback != null ) {
                    onFileChooserResultAboveL(requestCode, resultCode, intent);
                } else if (fileUploadCallback != null) {
                    if (result == null && cameraImagePath != null) {
                        // cameraImagePath is set only by createCameraIntent, which only
                        // onShowFileChooser reaches. On this path it may still be null from
                        // construction, so it is checked before use.
                        File cameraFile = new File(cameraImagePath);
                        // Only a file the camera actually wrote counts; an empty capture leaves
                        // result null.
                        if (cameraFile.exists()) {
                            result = Uri.fromFile(cameraFile);
                            // Add the image to the gallery
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(result);
                            BaseApplicationLike.getBaseApplication().sendBroadcast(mediaScanIntent);
                        }
                    }
                    // Called even when result is null, which tells the WebView that nothing was
                    // chosen.
                    fileUploadCallback.onReceiveValue(result);
                    fileUploadCallback = null;
                }
            }
        }
    }

    /**
     * Turns a picker or camera result into the Uri array the multi-URI callback expects, and once
     * past the guard it always answers and clears that callback; null means nothing was chosen.
     * TargetApi only silences lint and adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onFileChooserResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Repeats onActivityResult's checks, so a call with another request code or with no
        // pending callback does nothing.
        if (requestCode != 1 || filePathCallback == null) {
            return;
        }
        // Stays null for a non-OK result, and for an OK result with no data when no camera file
        // exists.
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            // With no returned Intent, or one carrying no data, the only possible result is the
            // photo the camera intent was told to write to cameraImagePath.
            if (intent == null || (intent.getData() == null && intent.getClipData() == null)) {
                // If there is not data, then we may have taken a photo
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    // The camera photo is passed on as a file Uri of cameraImagePath, even on N
                    // and later, where the camera itself was given a FileProvider Uri.
                    results = new Uri[]{Uri.fromFile(cameraFile)};
                    // Add the image to the gallery
                    if (results.length > 0) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(results[0]);
                        BaseApplicationLike.getBaseApplication().sendBroadcast(mediaScanIntent);
                    }
                }
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // ClipData carries multi-select results, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                Log.d("onActivityResult","onActivityResultAboveL" + dataString);
                // When a data string is present it replaces the ClipData array. A picker that
                // returns both a data Uri and three clip items therefore delivers one Uri, not
                // three.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        Log.d("onActivityResult","onActivityResultAboveL" + (results == null));
        // Must run once per chooser; clearing the field afterwards prevents a second answer to the
        // same callback.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }
    //jump
    public String nativeWebViewJump(String url) {
        LogUtil.i(TAG,"nativeWebViewJump :" + url);
        String webViewUrl = "";
        if(TextUtils.isEmpty(url)){
            return "";
        }
        // startsWith("http") already matches https; ftp URLs are also left to the WebView.
        if(url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")){
            return "";
        }
        if (url.contains("tmall://") || url.contains("taobao://") || url.contains("tbopen://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when the launch threw, so "tmall" means a launch was attempted, not that it
            // succeeded.
            webViewUrl = "tmall";
        }
        return webViewUrl;
    }

    /**
     * Parses the banner JSON into OpenMallUrlBean inside a queued task, then copies its data into
     * the banner, share, coupon and more fields and updates the view. These fields keep their
     * previous values until onMainSuccess runs, so shareBanner, showTicket or showBannerGuide
     * called earlier see the old config.
     */
    public void showBanner(final String json) {
        // This try covers only building and queueing the task. Parsing and the view updates run
        // later inside the task, outside its reach.
        try {
            if (TextUtils.isEmpty(json)) {
                // Empty JSON leaves every field and the view untouched.
                return;
            }
            YaoTaskExecutor executor = new YaoTaskExecutor<OpenMallUrlBean>() {
                @Override
                public OpenMallUrlBean exec() throws Exception {
                    OpenMallUrlBean openMallUrlBean = GsonUtils.fromJson(json, OpenMallUrlBean.class);
                    if(openMallUrlBean == null){
                        return null;
                    }
                    return openMallUrlBean;
                }
                @Override
                public void onMainSuccess(OpenMallUrlBean openMallUrlBean) {
                    // A null bean changes no field and no view.
                    if(openMallUrlBean != null){
                        OpenMallUrlBean.Data data = openMallUrlBean.data;
                        banner_bg = data.banner_bg;
                        // 分享数据
                        shareTo = data.share_to;
                        shareType = data.share_type;
                        shareTitle = data.share_title;
                        shareDescription = data.share_description;
                        shareUrl = data.share_url;
                        shareIcon = data.share_icon;
                        shareImage = data.share_image;
                        //分享主入口
                        share_button_show = data.share_button_show;
                        //优惠券数据
                        coupon_url = data.coupon_url;
                        coupon_page_title = data.coupon_page_title;
                        //更多攻略
                        more_url = data.more_url;
                        //banner
                        banner_title_color = data.banner_title_color;
                        banner_type = data.banner_type;

                        // An empty nav_title keeps the current page title.
                        if(!TextUtils.isEmpty(data.nav_title)){
                            getView().setTitleText(data.nav_title);
                        }

                        // Type 3 and unknown types take the same hide path.
                        if (banner_type == 1) {
                            getView().showBannerOne(banner_bg,banner_title_color,data.headline,data.subtitle,data.more_img);
                        } else if (banner_type == 2){
                            getView().showBannerTwo(banner_bg,banner_title_color,data.headline,data.coupon_img);
                        } else if (banner_type == 3) {
                            getView().hideBanner();
                        } else {
                            getView().hideBanner();
                        }
                        // Visibility is set on every config, so a later config without
                        // share_button_show == 1 hides the share view again.
                        if (share_button_show == 1) {
                            getView().showSharevView(true);
                        } else {
                            getView().showSharevView(false);
                        }
                    }
                }
            };
            YaoTaskManager.getInstance().addTaskPool(executor);
        } catch (Exception e) {

        }
    }

    /**
     * 攻略:弹窗指南
     */
    public void showBannerGuide(View view){
        // Opens ShopPopWindow anchored to view for more_url from the last applied banner config.
        // Before any config, more_url is null and the call only logs.
        if(!TextUtils.isEmpty(more_url)){
            Activity context = (Activity)getContext();
            // The context is fetched before the attachment check, but the pop-up is shown only
            // while the view is attached.
            if(isViewAttached()) {
                ShopPopWindow.LunchShopPopWindow(context,more_url,view);
            }
        } else {
            LogUtil.i(TAG,"more_url == null");
        }
    }

    /**
     * 优惠券
     */
    public void showTicket(){
        // Opens ShopTicketActivity for coupon_url with the banner colour, background and coupon
        // title from the last config. While coupon_url is empty it only logs.
        LogUtil.i(TAG,"coupon_url :" + coupon_url);
        if(TextUtils.isEmpty(coupon_url)){
            LogUtil.i(TAG,"coupon_url == null");
        } else {
            Activity context = (Activity)getContext();
            if(isViewAttached()) {
                ShopTicketActivity.lunchActivity(context,coupon_url,banner_bg,coupon_page_title,banner_title_color,0);
            }
        }
    }
    /**
     * 分享banner
     */
    public void shareBanner(){
        // Shares the banner using the fields set by showBanner. Any exception, including a context
        // that is not a FragmentActivity, is logged and swallowed.
        try {
            LogUtil.i(TAG,"shareBanner");
            if(isViewAttached()) {
                FragmentActivity context = (FragmentActivity) getContext();
                // A share target of 0 is replaced with 3; every other value is passed unchanged.
                if (shareTo != 0) {
                    ShareDataEvent shareData = new ShareDataEvent(shareIcon, shareUrl, shareImage, shareTitle, shareDescription, shareTo,shareType);
                    ShareSDKUtils shareSDKUtils = new ShareSDKUtils();
                    shareSDKUtils.shareTo(context,shareData);
                } else {
                    ShareDataEvent shareData = new ShareDataEvent(shareIcon, shareUrl, shareImage, shareTitle, shareDescription, 3,shareType);
                    ShareSDKUtils shareSDKUtils = new ShareSDKUtils();
                    shareSDKUtils.shareTo(context,shareData);
                }
            }
        } catch (Exception e){
            e.toString();
            LogUtil.i(TAG,"shareBanner ee :" + e.toString());
        }
    }
    /**
     * 上传图片
     */
    public void uploadImage(final BaseActivity activity, final ShowPhotoDialogEvent event,boolean isFromCamera) {
        // Uploads one local image for the page; isFromCamera picks between FileUtils' crop-image
        // path and upload-image path. With no network connection it only shows a toast, and a null
        // or finishing activity makes it do nothing.
        if(activity != null && !activity.isFinishing()){
            if (NetWorkUtil.isConnectInternet(activity)) {
                // The loading dialog is set up before the request, so it stays visible until
                // uploadFiles dismisses it in onResponse or onFailure.
                activity.setDialogState(false);
                activity.showLoadingDialog();
                activity.setDialogText("loading...");
                activity.setDialogCanceledOnTouchOutside(true);

                List<String> files = new ArrayList<>();
                files.clear();
                if(isFromCamera) {
                    //裁剪照片的路径
                    files.add(FileUtils.getCopeImagePath(activity));
                } else {
                    //拍照的路径
                    files.add(FileUtils.getUpLoadImagePath(activity));
                }
                if(files.size() == 1) {
                    uploadFiles(files,activity,event);
                } else {
                    activity.dismissLoadingDialog();
                }
            } else {
                ToastUtils.showToast(activity,"网络似乎有问题");
            }
        }
    }

    /**
     * Sends the files to the single-image upload URL with method code 1. A code 200 reply with a
     * non-empty data.imageUrl is wrapped as {"url": imageUrl} and posted on the event bus as an
     * UpLoadImageEvent together with the original dialog event; any other code shows errMsg as a
     * toast.
     */
    private void uploadFiles(List<String> files,final BaseActivity activity,final ShowPhotoDialogEvent event) {
        if(files == null || files.size() == 0){
            return;
        }
        if(activity == null || activity.isFinishing()){
            return;
        }
        StringRequest req = new StringRequest(1, AppConstants.getUploadImageUrl(), new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                // The activity may have finished while the request ran, and in that case the reply
                // is ignored.
                if(activity == null || activity.isFinishing()){
                    return;
                }
                if(!TextUtils.isEmpty(response)){
                    try {
                        // Dismissed before parsing, so a malformed reply still clears the dialog;
                        // JSON errors are only printed.
                        activity.dismissLoadingDialog();
                        JSONObject object = new JSONObject(response);
                        if(object != null && object.getInt("code") == 200) {
                            JSONObject dataObject = object.getJSONObject("data");
                            String mHeadUrl = dataObject.getString("imageUrl");
                            LogUtil.d("PhotoDialogUtils","mHeadUrl:" + mHeadUrl);
                            if(!TextUtils.isEmpty(mHeadUrl)){
                                JSONObject callbackObject = new JSONObject();
                                // For an imageUrl of "a.jpg" the callback string is
                                // {"url":"a.jpg"}.
                                callbackObject.put("url",mHeadUrl);
                                String callback = callbackObject.toString();
                                LogUtil.d("PhotoDialogUtils","callback:" + callback);
                                EventBusManager.getInstance().post(new UpLoadImageEvent(callback, event));
                            }
                        } else {
                             // If errMsg is absent, getString throws and the catch below swallows
                             // it, so no toast appears.
                             ToastUtils.showToast(activity,"" + object.getString("errMsg"));
                        }
                    } catch (Exception e){
                         e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(HttpError e) {
                try {
                    // A failed request only closes the dialog; the page receives no event.
                    activity.dismissLoadingDialog();
                } catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        });
        // addFiles attaches the paths before execute sends the request.
        req.addFiles(files).execute();
    }

    /**
     * 压缩并上传图片
     * @param activity
     * @param getImageUrls  需要上传的的照片路径
     * @param imagesEvent
     */
    public void upLoadImagesCompress(final BaseActivity activity,final ArrayList<String> getImageUrls,final GetImagesEvent imagesEvent){
        // Compresses each listed image in a queued task, saves the copies under
        // FileUtils.getImagePath and hands the saved paths to doUploadImages. A null or finishing
        // activity, or a null event, stops the call before any dialog is shown.
        if(activity == null || activity.isFinishing()){
            return;
        }
        if(imagesEvent == null){
            return;
        }
        // Outside touches cannot close this dialog, so it stays open until the compression or
        // upload path dismisses it.
        activity.setDialogCanceledOnTouchOutside(false);
        activity.showLoadingDialog();
        activity.setDialogText("正在上传图片...");
        // The limits come from the page's request and are applied to every image through
        // compressBmpFromFile.
        final int maxWidth = imagesEvent.getImgWidth();
        final int maxHeight = imagesEvent.getImgHeight();
        YaoTaskExecutor executor = new YaoTaskExecutor<ArrayList<String>>() {
            @Override
            public ArrayList<String> exec() throws Exception {
                ArrayList<String> mImgUrls = null;
                try {
                    String mPath = FileUtils.getImagePath(activity);
                    mImgUrls = new ArrayList<String>();
                    for (int i = 0; i < getImageUrls.size(); i++) {
                        String value = getImageUrls.get(i);
                        // Keeps the text after the last '/', so "/sdcard/DCIM/a.jpg" becomes
                        // "a.jpg". A path without '/' is used whole, because lastIndexOf returns
                        // -1.
                        String imgName = value.substring(value.lastIndexOf("/") + 1, value.length());
                        // The name is appended to getImagePath's result as it is. Two inputs with
                        // the same file name map to the same save path: the later save overwrites
                        // the earlier one, and the list holds that path twice.
                        String savePath = mPath + imgName;
                        Bitmap bmp = BitmapUtils.compressBmpFromFile(value, maxWidth, maxHeight);
                        // Images that fail to decode are skipped, so the returned list can be
                        // shorter than the input.
                        if(bmp != null) {
                            mImgUrls.add(savePath);
                            BitmapUtils.saveBitmapToDisk(new File(savePath), bmp);
                        } else {
                            LogUtil.i("GetImagesUtil","bitmap == null :");
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    mImgUrls = null;
                }
                return mImgUrls;
            }

            @Override
            public void onMainSuccess(ArrayList<String> arrayList) {
                // A null or empty list only dismisses the dialog; the page receives no event.
                if (arrayList != null && arrayList.size() > 0) {
                    doUploadImages(activity,arrayList,imagesEvent);
                } else {
                    activity.dismissLoadingDialog();
                }
            }
        };
        YaoTaskManager.getInstance().addTaskPool(executor);
    }

    /**
     * Uploads the compressed files and reports their URLs to the page as {"url":[...]} through
     * GetImageEvent. One file uses the single-image endpoint and reads data.imageUrl; two or more
     * use the multi-image endpoint and read the data.fileUrl array, so both reply shapes end up as
     * a JSON array.
     */
    public void doUploadImages(final BaseActivity activity,ArrayList<String> files,final GetImagesEvent imagesEvent) {
        LogUtil.i("GetImagesUtil","doUploadImages :" + files.size());
        if(activity == null || activity.isFinishing()){
            return;
        }
        if(files == null || files.size() == 0){
            return;
        }
        final int count = files.size();
        String uploadUrl = AppConstants.getUploadImagesUrl();
        // A count below 2 means exactly 1 here, since an empty list returned above.
        if(count < 2){
            uploadUrl = AppConstants.getUploadImageUrl();
        }
        StringRequest req = new StringRequest(1,uploadUrl, new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                if(!TextUtils.isEmpty(response)){
                    activity.dismissLoadingDialog();
                    try {
                        JSONObject j = new JSONObject(response);
                        if(j != null && j.getInt("code") == 200) {
                            JSONArray fileUrl;
                            // Wraps the single URL in an array, so one upload of "a.jpg" yields
                            // {"url":["a.jpg"]}, the same shape as a multi-file reply.
                            if(count < 2){
                                fileUrl = new JSONArray();
                                JSONObject data = j.getJSONObject("data");
                                String imageUrl = data.getString("imageUrl");
                                fileUrl.put(imageUrl);
                            } else {
                                fileUrl= j.getJSONObject("data").getJSONArray("fileUrl");
                            }
                            LogUtil.i("GetImagesUtil","fileUrl:" + fileUrl.toString());
                            // An empty URL array sends no event and shows no toast.
                            if(fileUrl != null && fileUrl.length() != 0){
                                JSONObject jUrl = new JSONObject();
                                jUrl.put("url",fileUrl);
                                String callback = jUrl.toString();
                                LogUtil.i("GetImagesUtil","callback :" + callback);
                                ToastUtils.showLongToast(activity,"上传成功");
                                EventBusManager.getInstance().post(new GetImageEvent(callback,imagesEvent));
                            }
                        } else {
                             // Any code other than 200 shows errMsg as a long toast; a missing
                             // errMsg throws and is swallowed.
                             ToastUtils.showLongToast(activity,"" + j.getString("errMsg"));
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(HttpError e) {
                // A failure only closes the loading dialog.
                try {
                    activity.dismissLoadingDialog();
                } catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        });
        req.addFiles(files).execute();
    }

    public void bindWechat(String Input_code,String Input_mobile,String Input_aid){

    }

    public void requestAd(String key,final ShowAdEvent event){

    }

    public void getNewsVideoAd(Context context, GetNewsVideoADEvent event, ShowIncentivizedADUtils.IncentiviedADListener listener){
        // The listener is registered on the shared ShowIncentivizedADUtils instance before the ad
        // is shown, so callbacks from this ad can reach it.
        LogUtil.i(TAG,"getNewsVideoAd");
        ShowIncentivizedADUtils.getInstance(context).setShowIncentiviedADListener(listener);
        ShowIncentivizedADUtils.getInstance(context).showIncentivizedAD(context,event);
    }

    /**
     * 上报分享成功
     */
    public void shareSuccessRequest() {
        // Reports a completed share only when a cached user with a non-empty token exists;
        // otherwise nothing is sent. The null second argument is passed straight to appshareOpen.
        if(LocalUserModelManager.getInstance().getCachedUserModel() != null && !TextUtils.isEmpty(LocalUserModelManager.getInstance().getCachedUserModel().getToken())) {
            ShareRequest shareRequest = new ShareRequest();
            shareRequest.appshareOpen(LocalUserModelManager.getInstance().getCachedUserModel().getToken(), null);
        }
    }

    /**
     * 判断新闻首页是否为收藏状态
     */
    public void isCollect(final BaiduNewsReponse.Items items,boolean isCollect,String token){
        // Toggles the collect state of a news item. The isCollect argument is the current state:
        // isCollect(items, true, token) sets the field to false and calls cancelNewsCollect, while
        // false sets it to true and calls collectNews. The field changes before the request is
        // sent, whatever the server later answers, and the token is used only when collecting.
        this.isCollect = isCollect;
        if(this.isCollect){
            //已收藏则取消收藏
            this.isCollect = false;
            cancelNewsCollect(items);
        } else {
            this.isCollect = true;
            collectNews(items,token);
        }
    }
    /**
     * Serializes the whole item with GsonUtils and sends it with the user token to the collect
     * endpoint.
     */
    private void collectNews(BaiduNewsReponse.Items items,String token){
        //收藏列表收藏接口
        String collectJson = GsonUtils.toJson(items,false);

        final StringRequesetListener listener = new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"newsCollect response :" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.getInt("errcode");
                    // Success needs errcode 0 and a raw reply that contains "collect".
                    // newsCollectState then receives errcode, which is 0 here, the same value
                    // updateCollectState uses for a server collect flag of 1.
                    if (errcode == 0) {
                        if(response.contains("collect")){
                            getView().newsCollectState(errcode);
                            getView().showToast("收藏成功");
                        }
                    }
                } catch ( Exception e){
                    // Parse failures and a missing errcode are only printed, and the view keeps
                    // its state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpError e) {
                LogUtil.i(TAG,"newsCollect error :" + e.toString());
            }
        };
        htmlBiz.setNewsCollect(collectJson,token,listener);
    }

    /**
     * Cancels a collect by id, taken from the item's data: the impid for a "yidian" source,
     * otherwise the id of the news, video or image bean chosen by type. Any type outside those
     * three sends an empty id list.
     */
    private void cancelNewsCollect(BaiduNewsReponse.Items items) {
        try {
            if(items != null){
                List<String> newsCollectId = new ArrayList<>();
                String Ctype = items.getType();
                // A null source is treated as not "yidian", as in the other methods.
                if("yidian".equals(items.getTvm_source())) {
                    YidianNewsResponseResult yidianNewsBean = GsonUtils.fromJson(items.getData(), YidianNewsResponseResult.class);
                    newsCollectId.add(yidianNewsBean.getImpid());
                } else {
                    // A null type throws here, and the outer catch swallows it, so no request is
                    // sent.
                    if (Ctype.equals("news")) {
                        BaiduNewsBean newsBean = GsonUtils.fromJson(items.getData(), BaiduNewsBean.class);
                        newsCollectId.add(newsBean.getId());
                    } else if (Ctype.equals("video")) {
                        BaiduVideoBean videoBean = GsonUtils.fromJson(items.getData(), BaiduVideoBean.class);
                        newsCollectId.add(videoBean.getId());
                    } else if (Ctype.equals("image")) {
                        BaiduImageBean imageBean = GsonUtils.fromJson(items.getData(), BaiduImageBean.class);
                        newsCollectId.add(imageBean.getId());
                    }
                }
                final StringRequesetListener listener = new StringRequesetListener() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(TAG,"newsCancleCollect response :" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int errcode = jsonObject.getInt("errcode");
                            if(errcode == 0){
                                // 1 is the value updateCollectState sends for a server collect
                                // flag of 0.
                                getView().newsCollectState(1);
                            }
                        } catch ( Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpError e) {
                        LogUtil.i(TAG,"newsCollect error :" + e.toString());
                    }
                };
                htmlBiz.cancelNewsCollect(newsCollectId,listener);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     *     requestScheduleProp
     */
    public void initScheduleProp(String data){
        // Asks the schedule-prop endpoint about the item in data for the cached user, then
        // forwards the effect and the collect flag to the view. Without a cached user no request
        // is made.
        String SchedulePropUrl = AppConstants.getSchedulePropUrl();
        UserModel userModel = LocalUserModelManager.getInstance().getCachedUserModel();
        if(userModel != null) {
            StringRequest request = new StringRequest(0, SchedulePropUrl, new StringRequesetListener() {
                @Override
                public void onResponse(String response) {
                    if(!TextUtils.isEmpty(response)){
                        try {
                            JSONObject returnObject = new JSONObject(response);
                            // errcode is read as text (an int 0 becomes "0") and compared with
                            // "0"; a missing errcode throws and skips everything below.
                            String errorCode = returnObject.getString("errcode");

                            if(returnObject.has("data")){
                                JSONObject dataObject = returnObject.getJSONObject("data");
                                // effect is shown only for errcode "0", but the collect flag below
                                // is applied for any errcode as long as data exists.
                                if(errorCode.equals("0")) {
                                    String effect = dataObject.getString("effect");
                                    getView().initScheduleProp(errorCode,effect);
                                }
                                if(dataObject.has("collect")){
                                    int collectState = dataObject.getInt("collect");
                                    updateCollectState(collectState);
                                }

                            }
                        } catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(HttpError e) {
                }
            });
            // aid carries the caller's data string; tvmid and xxid both carry the user's tvmid.
            request.addGetParameter("aid", data);
            request.addGetParameter("tvmid", userModel.getTvmid());
            request.addGetParameter("token", userModel.getToken());
            request.addGetParameter("xxid", userModel.getTvmid());
            request.execute();
        }
    }

    /**
     * Converts the server's collect flag for the view: 0 becomes 1 and 1 becomes 0, the same
     * values that cancelNewsCollect and collectNews send on success. Any other flag leaves the
     * view unchanged.
     */
    private void updateCollectState(int collect) {
        if(collect == 0) {
            getView().newsCollectState(1);
        } else if(collect == 1){
            getView().newsCollectState(0);
        }
    }

    /**
     * 通知调度系统页面停留打点，在调度系统中打点
     */
    public void requestScheduleData(BaiduNewsReponse.Items items){
        // Reports a page stay to the schedule system and starts the ring countdown with the
        // returned times. The id is the docid of a "yidian" item, otherwise the bean id for news,
        // video or image. For any other type, "advertisement" for example, newsId keeps the value
        // from an earlier call.
        if(items != null) {
            String tvm_source = items.getTvm_source();
            final String itemType = items.getType();
            // A null source falls through to the type-based branch.
            if (tvm_source != null && tvm_source.equals("yidian")) {
                LogUtil.i(TAG,"requestScheduleData :" + itemType);
                newsId = GsonUtils.fromJson(items.getData(), YidianNewsResponseResult.class).getDocid();
                LogUtil.i(TAG,"requestScheduleData newsId:" + newsId);
            } else {
                // A null type throws here, and this method has no catch, so the exception reaches
                // the caller.
                if (itemType.equals("news")) {
                    newsId = GsonUtils.fromJson(items.getData(), BaiduNewsBean.class).getId();
                    LogUtil.i(TAG, "requestScheduleData :" + newsId);
                } else if (itemType.equals("video")) {
                    newsId = GsonUtils.fromJson(items.getData(), BaiduVideoBean.class).getId();
                } else if (itemType.equals("image")) {
                    newsId = GsonUtils.fromJson(items.getData(), BaiduImageBean.class).getId();
                }
            }
            StringRequesetListener listener = new StringRequesetListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (response != null) {
                            LogUtil.e(TAG, response);
                            JSONObject object = new JSONObject(response);

                            if (object.has("data")) {
                                JSONObject dataObject = object.getJSONObject("data");
                                if (dataObject != null && dataObject.has("times")) {
                                    int surplusTime = dataObject.getInt("times");
                                    // Advertisement items still send the request but do not start
                                    // the ring.
                                    if (!itemType.equals("advertisement")) {
                                        // newsId is read when the reply arrives, not when the
                                        // request was made.
                                        getView().initScheduleRing(surplusTime, newsId);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e){
                         e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpError e) {
                    LogUtil.e(TAG, e.toString());
                }
            };
            // Both the id and the raw item type are handed to HtmlBizImpl.
            htmlBiz.requestScheduleData(newsId, listener,items.getType());
        }
    }
    /**
     * scheduleAward
     */
    public void scheduleAward(final BaiduNewsReponse.Items items, final NewsTabListBean.NewsTabData tabData,final long startTime,final int viewTime, final int ringTime,final String channel,long duration){
        // Claims the reward after a full ring. It gathers the item id, title and tags, gets a
        // token for the user, then builds a ring_full report, Base64-encodes it, signs it and
        // sends it. The reply's seed_type and seed_num go to the view, each 0 when absent.
        if(items != null) {
            try {
                // Stored in a field so the token callback can read it later; a "yidian" item below
                // replaces it with the bean's duration.
                videoDuration = duration;
                final StringBuilder aids = new StringBuilder();
                final StringBuilder atitles = new StringBuilder();
                    final List<String> tags = new ArrayList<>();
                    String tvm_source = items.getTvm_source();
                    if (tvm_source != null && tvm_source.equals("yidian")) {
                        YidianNewsResponseResult impid = GsonUtils.fromJson(items.getData(), YidianNewsResponseResult.class);
                    if(impid != null) {
                        String docid = impid.getDocid();
                        // docid is preferred; an empty docid falls back to the bean id.
                        aids.append(TextUtils.isEmpty(docid)?impid.getId():docid);
                        atitles.append(impid.getTitle());
                        videoDuration = impid.getDuration();
                    }
                    } else {
                    if (items.getType().equals("news")) {
                        if(items != null && !TextUtils.isEmpty(items.getData())) {
                            final BaiduNewsBean impid = GsonUtils.fromJson(items.getData(), BaiduNewsBean.class);
                            if(impid != null) {
                                aids.append(impid.getId());
                                atitles.append(impid.getTitle());
                                // Tags are sent unless customTop is 1, in which case the tag list
                                // stays empty.
                                if (impid.getCustomTop() != 1) {
                                    tags.addAll(impid.getTags());
                                }
                            }
                        }
                    } else if (items.getType().equals("video")) {
                        if(items != null && !TextUtils.isEmpty(items.getData())) {
                            final BaiduVideoBean impid = GsonUtils.fromJson(items.getData(), BaiduVideoBean.class);
                            aids.append(impid.getId());
                            atitles.append(impid.getTitle());
                        }
                    } else if (items.getType().equals("image")) {
                        final BaiduImageBean impid = GsonUtils.fromJson(items.getData(), BaiduImageBean.class);
                        aids.append(impid.getId());
                        atitles.append(impid.getTitle());
                    }
                }
                UserModel userModel = LocalUserModelManager.getInstance().getCachedUserModel();
                // The 17 is passed to requestToken as it is. The report is built only once a token
                // arrives, and onFailed sends nothing.
                TokenManager.getInstance().requestToken(userModel.getTvmid(), 17, new TokenManager.OnTokenListener() {
                    @Override
                    public void onSuccess(String token) {
                        try {
                            // Timestamp in seconds, used both in the signature and in the request.
                            final int timestamp = DateUtil.getSecondTimestamp(new Date());
                            JSONObject object = new JSONObject();
                            try {
                                // The item data is parsed only to check that it is a JSON object.
                                // If that text is not a JSON object, the inner catch leaves object
                                // empty and an encoded {} is still signed and sent.
                                JSONObject itemObject = new JSONObject(items.getData());
                                if (itemObject != null) {
                                    final String backeUpPtabid = String.valueOf(items.getPtabid());
                                    final String backeUpPtab = items.getPtab();
                                    String ptabid = "";
                                    String ptab = "";
                                    if (tabData != null) {
                                        ptab = tabData.getName();
                                        ptabid = String.valueOf(tabData.getId());
                                    }
                                    // Values from tabData win unless tabData is null or its name
                                    // is empty; then cats and catid fall back to the item's own
                                    // ptab and ptabid. For example, a tabData named "" with id 5
                                    // still reports the item's ptabid.
                                    if (TextUtils.isEmpty(ptab)) {
                                        ptabid = backeUpPtabid;
                                        ptab = backeUpPtab;
                                    }
                                    object.put("st", startTime);
                                    object.put("vt", viewTime);
                                    object.put("ring", ringTime);
                                    object.put("rt", 30);
                                    object.put("pst", items.getPst());
                                    object.put("cn", channel);
                                    object.put("aid", aids.toString());
                                    object.put("atitle", atitles.toString());
                                    object.put("vd", videoDuration);
                                    object.put("tags", new JSONArray(tags));
                                    object.put("cats", ptab);
                                    object.put("catid", ptabid);
                                    object.put("ptab", backeUpPtab);
                                    object.put("ptabid", backeUpPtabid);
                                    object.put("ct", items.getType());
                                    object.put("position", new JSONObject());
                                    object.put("device", getDeviceInfo());
                                    object.put("page", "detail");
                                    object.put("event", "ring_full");
                                    LogUtil.i(TAG, "scheduleAward json.toString() :" + object.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // NO_WRAP yields a single-line Base64 string, and this exact string is
                            // both signed and sent.
                            String updata = Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP);
                            // The signature covers timestamp, token and payload in this order;
                            // changing the order or any value changes sign.
                            ArrayList<String> params = new ArrayList<>();
                            params.add(String.valueOf(timestamp));
                            params.add(token);
                            params.add(updata);
                            String sign = TokenManager.getInstance().getSign(params);
                            final String finalToken = token;
                            StringRequesetListener listener = new StringRequesetListener() {
                                @Override
                                public void onResponse(String response) {
                                    LogUtil.e(TAG, "scheduleAward :" + response);
                                    if (response != null) {
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            if (object != null && object.has("data")) {
                                                // Missing seed fields default to 0, and the view is
                                                // still called whenever data exists.
                                                int seedType = 0;
                                                int seedNum = 0;
                                                JSONObject dataObject = object.getJSONObject("data");
                                                if (dataObject != null) {
                                                    if (dataObject.has("seed_type")) {
                                                        seedType = dataObject.optInt("seed_type");
                                                    }
                                                    if (dataObject.has("seed_num")) {
                                                        seedNum = dataObject.optInt("seed_num");
                                                    }
                                                }
                                                getView().scheduleAward(seedType, seedNum);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpError e) {
                                    LogUtil.e(TAG, e.toString());
                                }
                            };
                            htmlBiz.requestScheduleAward(sign, timestamp, finalToken, updata, listener);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailed(String error) {

                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * 新闻资讯设为已读
     * @param url   链接
     * @param atitle 标题
     */
    public void newsExtRead(String url, String atitle, BaiduNewsReponse.Items items){
        // Marks an item as read. It builds JSON with the user's tvmid ("" without a cached user),
        // title, url, tab, schedule type, tags and categories, and on errcode 0 passes the
        // returned aid to updataCollectId. Any exception, including one from a null items, is
        // printed and nothing is sent.
        try {
            String tvmIds = "";
            UserModel userModel = LocalUserModelManager.getInstance().getCachedUserModel();
            if(userModel != null){
                tvmIds = userModel.getTvmid();
            }
            StringRequesetListener listener = new StringRequesetListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        LogUtil.i(TAG,"newsExtRead response :" + response);
                        if(!TextUtils.isEmpty(response)) {
                            BaiduNewsCollectIdBean bean = GsonUtils.fromJson(response, BaiduNewsCollectIdBean.class);
                            if (bean != null && bean.getErrcode() == 0) {
                                String aid = bean.getData().getAid();
                                getView().updataCollectId(aid);
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpError e) {
                }
            };
            JSONObject itemJson = new JSONObject();
            itemJson.put("d",tvmIds);
            itemJson.put("atitle",atitle);
            itemJson.put("url",url);
            itemJson.put("ptab",items.getPtab());
            itemJson.put("ptabid",items.getPtabid());
            // ct here is the item's schedule_type, not getType as in the other reports.
            itemJson.put("ct",items.getSchedule_type());
            String type = items.getType();
            if(type.equals("news")) {
                BaiduNewsBean newsBean = GsonUtils.fromJson(items.getData(), BaiduNewsBean.class);
                BaiduNewsBean.CatInfo catInfo = newsBean.getCatInfo();
                JSONArray tagsArray = new JSONArray(newsBean.getTags());
                itemJson.put("tags",tagsArray);
                // Without catInfo, a news item falls back to the item's tab as its category.
                if( catInfo != null) {
                    itemJson.put("cats", catInfo.getName());
                    itemJson.put("catid", catInfo.getId());
                } else {
                    itemJson.put("cats", items.getPtab());
                    itemJson.put("catid", items.getPtabid());
                }
            } else if(type.equals("video")){
                BaiduVideoBean videoBean = GsonUtils.fromJson(items.getData(), BaiduVideoBean.class);
                // Video tags are a one-element array holding the source.
                JSONArray tagsArray = new JSONArray();
                tagsArray.put(videoBean.getSource());
                itemJson.put("tags",tagsArray);
                itemJson.put("cats",videoBean.getCatInfo().getName());
                itemJson.put("catid",videoBean.getCatInfo().getId());
            } else if(type.equals("image")){
                // Image items report their image source name as the only tag and carry no cats or
                // catid; any other type sends no tags or categories.
                BaiduImageBean imageBean = GsonUtils.fromJson(items.getData(), BaiduImageBean.class);
                JSONArray tagsArray = new JSONArray();
                tagsArray.put(imageBean.getImageSource().getName());
                itemJson.put("tags",tagsArray);
            }
            htmlBiz.setNewsExtRead(itemJson.toString(),listener);
        } catch ( Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 新闻资讯分享数据
     */
    public void newsShareData(final BaiduNewsReponse.Items items, NewsTabListBean.NewsTabData data,String channel, String title) {
        // Works out the share title and image for an item and hands them to getshortUrl. A
        // non-empty title argument takes precedence over the bean's title.
        try {
            if (isViewAttached()) {
                final Activity context = (Activity) getContext();
                if(items != null) {
                    String type = items.getType();
                    String content = items.getData();
                    String shareUrl = items.getShareUrl();
                    String tvm_source = items.getTvm_source();
                    // A "yidian" source is handled before the type check, so its type is not
                    // consulted.
                    if (tvm_source != null && tvm_source.equals("yidian")) {
                        YidianNewsResponseResult yidianBean = GsonUtils.fromJson(items.getData(), YidianNewsResponseResult.class);
                        title = TextUtils.isEmpty(title) ? yidianBean.getTitle() : title;
                        String image = "";
                        if (yidianBean.getImage() != null) {
                            image = yidianBean.getImage();
                            if (!TextUtils.isEmpty(image)) {
                                if (!image.contains("http")) {
                                    image = "http://" + image;
                                }
                            }
                        }
                        getshortUrl(context, items,data,shareUrl, channel, title, image);
                    } else {
                        if (type.equals("news")) {
                            BaiduNewsBean newsBean = GsonUtils.fromJson(content, BaiduNewsBean.class);
                            title = TextUtils.isEmpty(title) ? newsBean.getTitle() : title;
                            String image = "";
                            if (newsBean.getImages() != null && newsBean.getImages().size() > 0) {
                                image = newsBean.getImages().get(0);
                                if (!TextUtils.isEmpty(image)) {
                                    if (!image.contains("http")) {
                                        image = "http://" + image;
                                    }
                                }
                            }
                            getshortUrl(context, items,data,shareUrl, channel, title, image);
                        } else if (type.equals("video")) {
                            BaiduVideoBean videoBean = GsonUtils.fromJson(content, BaiduVideoBean.class);
                            title = TextUtils.isEmpty(title) ? videoBean.getTitle() : title;
                            String image = videoBean.getThumbUrl();
                            if (!TextUtils.isEmpty(image)) {
                                if (!image.contains("http")) {
                                    image = "http://" + image;
                                }
                            }
                            getshortUrl(context, items,data,shareUrl, channel, title, image);
                        } else if (type.equals("image")) {
                            BaiduImageBean imageBean = GsonUtils.fromJson(content, BaiduImageBean.class);
                            title = TextUtils.isEmpty(title) ? imageBean.getTitle() : title;
                            // Image items use the first entry's URL without the http prefix check;
                            // an empty list throws, and the outer catch drops the share.
                            String image = imageBean.getImageList().get(0).getImageUrl();
                            getshortUrl(context, items,data,shareUrl, channel, title, image);
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 获取短链接
     */
    public void getshortUrl(final Activity activity, final BaiduNewsReponse.Items items,final NewsTabListBean.NewsTabData data, final String shareUrl, String channel, final String title, final String image){
        StringRequesetListener listenr = new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                try {
                    if(!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        // The dialog opens only for errcode 0 with a cached user, since the URL
                        // needs the user's tvmid.
                        if(jsonObject != null && jsonObject.getInt("errcode") == 0 && LocalUserModelManager.getInstance().getCachedUserModel() != null){
                            String shorturl = jsonObject.getString("shorturl");
                            ShareDataEvent shareDataEvent = new ShareDataEvent();
                            shareDataEvent.setShareIcon(image);
                            shareDataEvent.setShareTitle(title);
                            shareDataEvent.setShareUrl(shareUrl + "?url=" + shorturl + "&tvmid=" + LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
                            // Any dialog still open from an earlier share is dismissed first, so
                            // only one is shown.
                            if(shareDialog != null){
                                shareDialog.dismiss();
                                shareDialog = null;
                            }
                            shareDialog = new TvmShareDialog(activity, 1);
                            shareDialog.setShareData(shareDataEvent);
                            shareDialog.setShareUpdataData(items,data);
                            shareDialog.show();
                        }
                    }
                } catch (Exception e){
                     e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpError e) {
            }
        };
        htmlBiz.getShareshorturl(channel,listenr);
    }

    /**
     * mc_page_zixun_detail
     * @param stimes      开始时间
     * @param viewTimes   观看时间
     */
    public void setUpdataServer(long stimes,long viewTimes,long videoTimes, BaiduNewsReponse.Items items,NewsTabListBean.NewsTabData data){
        // Sends a page_leave report under the key "mc_page_zixun_detail" for a "yidian", news or
        // video item. vd is the yidian bean's duration, 0 for news and videoTimes for video; image
        // items build and send nothing.
        try {
            StringRequesetListener listener = new StringRequesetListener() {
                @Override
                public void onResponse(String response) {
                    LogUtil.i(TAG,"setUpdataServer response :" + response);
                }
                @Override
                public void onFailure(HttpError e) {
                }
            };
            if(items != null) {
                String tvm_source = items.getTvm_source();
                String type = items.getType();
                String itemData = items.getData();
                String pst = items.getPst();
                String backeUpPtab = items.getPtab();
                int backeUpPtabid = items.getPtabid();
                // Non-null tab data is used even when its name is empty, unlike scheduleAward,
                // which falls back whenever the name is empty.
                String ptab = (data != null)?data.getName():backeUpPtab;
                int ptabid = (data != null)?data.getId():backeUpPtabid;
                if (tvm_source != null && tvm_source.equals("yidian")) {
                    YidianNewsResponseResult yidianBean = GsonUtils.fromJson(items.getData(), YidianNewsResponseResult.class);
                    JSONObject jsonObject = new JSONObject();
                    // Needs a cached user; without one this throws, and the catch below drops the
                    // report.
                    jsonObject.put("d", LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
                    jsonObject.put("st", stimes);
                    jsonObject.put("vt", viewTimes);
                    jsonObject.put("pst", pst);
                    jsonObject.put("cn", "app");
                    jsonObject.put("aid", yidianBean.getDocid());
                    jsonObject.put("vd", yidianBean.getDuration());
                    jsonObject.put("atitle", yidianBean.getTitle());
                    jsonObject.put("tags", new JSONArray());
                    jsonObject.put("cats", ptab);
                    jsonObject.put("catid", ptabid);
                    jsonObject.put("ptab", backeUpPtab);
                    jsonObject.put("ptabid", backeUpPtabid);
                    jsonObject.put("ct", type);
                    jsonObject.put("position", new JSONObject());
                    jsonObject.put("device", new JSONObject());
                    jsonObject.put("page", "detail");
                    jsonObject.put("event", "page_leave");
                    LogUtil.i(TAG, "jsonObject :" + jsonObject.toString());
                    // Base64.DEFAULT breaks lines and ends with a newline, unlike the NO_WRAP
                    // encoding in scheduleAward.
                    String base64Data = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
                    htmlBiz.setNewsUpdataServer("mc_page_zixun_detail",base64Data,listener);
                } else {
                    if (type.equals("news")) {
                        BaiduNewsBean newsBean = GsonUtils.fromJson(itemData, BaiduNewsBean.class);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("d", LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
                        jsonObject.put("st", stimes);
                        jsonObject.put("vt", viewTimes);
                        jsonObject.put("pst", pst);
                        jsonObject.put("cn", "app");
                        jsonObject.put("aid", newsBean.getId());
                        jsonObject.put("vd", 0);
                        jsonObject.put("atitle", newsBean.getTitle());
                        jsonObject.put("tags", new JSONArray(newsBean.getTags()));
                        jsonObject.put("cats", ptab);
                        jsonObject.put("catid", ptabid);
                        jsonObject.put("ptab", backeUpPtab);
                        jsonObject.put("ptabid", backeUpPtabid);
                        jsonObject.put("ct", type);
                        jsonObject.put("position", new JSONObject());
                        jsonObject.put("device", new JSONObject());
                        jsonObject.put("page", "detail");
                        jsonObject.put("event", "page_leave");
                        LogUtil.i(TAG, "jsonObject :" + jsonObject.toString());
                        String base64Data = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
                        htmlBiz.setNewsUpdataServer("mc_page_zixun_detail", base64Data, listener);
                    } else if (type.equals("video")) {
                        BaiduVideoBean videoBean = GsonUtils.fromJson(itemData, BaiduVideoBean.class);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("d", LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
                        jsonObject.put("st", stimes);
                        jsonObject.put("vt", viewTimes);
                        jsonObject.put("pst", pst);
                        jsonObject.put("cn", "app");
                        jsonObject.put("aid", videoBean.getId());
                        jsonObject.put("vd", videoTimes);
                        jsonObject.put("atitle", videoBean.getTitle());
                        jsonObject.put("tags", new JSONArray());
                        jsonObject.put("cats", ptab);
                        jsonObject.put("catid", ptabid);
                        jsonObject.put("ptab", backeUpPtab);
                        jsonObject.put("ptabid", backeUpPtabid);
                        jsonObject.put("ct", type);
                        jsonObject.put("position", new JSONObject());
                        jsonObject.put("device", new JSONObject());
                        jsonObject.put("page", "detail");
                        jsonObject.put("event", "page_leave");
                        LogUtil.i(TAG, "jsonObject :" + jsonObject.toString());
                        String base64Data = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
                        htmlBiz.setNewsUpdataServer("mc_page_zixun_detail", base64Data, listener);
                    } else  if (type.equals("image")) {

                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fetches the floating bubble's title, img and url and passes them to updateBubbleInfo. The
     * view is checked both before the request and when the reply arrives, since it may detach in
     * between.
     */
    public void requestNewsFloatInfo(){
        if (isViewAttached()) {
            StringRequesetListener listener = new StringRequesetListener() {
                @Override
                public void onResponse(String response) {
                    LogUtil.e(TAG, response);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            if (isViewAttached()) {
                                JSONObject object = new JSONObject(response);
                                if (object.has("data")) {
                                    JSONObject dataObject = object.getJSONObject("data");
                                    if(dataObject != null){
                                        // getString throws if any of the three keys is missing, so
                                        // the bubble is updated only when all three are present.
                                        String content = dataObject.getString("title");
                                        String image = dataObject.getString("img");
                                        String uri = dataObject.getString("url");
                                        getView().updateBubbleInfo(content,image,uri);
                                    }
                                }
                            }
                        } catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(HttpError e) {
                    LogUtil.e(TAG, e.toString());
                }
            };
            htmlBiz.requestNewsBubbleInfo(listener);
        }
    }

    /**
     * Builds the device block of the reward report: fixed deviceType and osType values, the system
     * version, maker and model, and a udid object holding the IMEI, its MD5 and the Android ID. A
     * JSONException stops the filling and returns the fields added so far.
     */
    private JSONObject getDeviceInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("deviceType", "1");
            object.put("osType", "1");
            object.put("osVersion", DeviceUtils.getSysVersion());
            object.put("vendor", DeviceUtils.getManufacturer());
            object.put("model", DeviceUtils.getDeviceModel());

            JSONObject id = new JSONObject();
            id.put("imei", DeviceIdUtil.getIMEI(BaseApplicationLike.getInstance()));
            id.put("imeiMd5", MD5Util.getMD5code(DeviceIdUtil.getIMEI(BaseApplicationLike.getInstance())));
            id.put("androidId", DeviceIdUtil.getAndroidId(BaseApplicationLike.getInstance()));
            object.put("udid", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
