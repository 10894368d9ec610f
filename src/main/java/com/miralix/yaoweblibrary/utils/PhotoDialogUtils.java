/*
 * Runs the photo-picking flow for a web view: a bottom action sheet offers camera or gallery (or
 * shows caller-supplied share titles), and the chosen item starts a camera capture with request
 * code 6 or a gallery pick with request code 3. The host activity must pass its onActivityResult
 * through to onActivityResult here, which may first send the image through a system crop activity
 * (request code 5). It then scales the image down, rotates it by its EXIF orientation, writes it
 * to the upload image path and notifies the listener. The fixed upload and crop paths from
 * FileUtils are the state shared between the launch step and the result step, so a launch must
 * come before its result is handled.
 */
package com.miralix.yaoweblibrary.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.miralix.yaoweblibrary.R;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.dialog.YaoWebCustomAlertDialog;
import com.miralix.yaoweblibrary.event.ShowPhotoDialogEvent;
import com.miralix.yaoweblibrary.provider.YaoWebFileProvider;
import com.miralix.yaoweblibrary.ui.YaoWebActionSheetFragment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * @ClassName: PhotoDialogUtils
 * @Description: 分享, 图片弹窗工具类
 */
public class PhotoDialogUtils {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    public static String TAG = "PhotoDialogUtils";

    /**
     * 弹窗action, 分享
     */
    public static final String ACTION_SELECT_SHARE = "share";
    /**
     * 弹窗action, 图片选择
     */
    public static final String ACTION_SELECT_PHOTO = "photo";


    /**
     * 显示底部弹窗
     *
     * @param context activity
     * @param action  行为标志，share, or  photo
     * @param otheButtonTitles 弹窗的item 集合
     */
    public static void showActionSheet(final FragmentActivity context, String action, String... otheButtonTitles) {
        LogUtil.i(TAG, "showActionSheet");

        // A null or finishing activity cannot host a fragment, so no sheet is shown.
        if (context == null || context.isFinishing())
            return;

        LogUtil.i(TAG, "showActionSheet action :" + action);
        YaoWebActionSheetFragment.ActionSheetListener actionSheetListener = new YaoWebActionSheetFragment.ActionSheetListener() {
            @Override
            public void onDismiss(YaoWebActionSheetFragment actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(YaoWebActionSheetFragment actionSheet, int index) {
                // The tag set through setTag when the sheet was built is compared here, so only a
                // photo sheet reacts to taps; taps on a share sheet do nothing in this listener.
                String tag = YaoWebActionSheetFragment.getBuilder().getTag();
                if (ACTION_SELECT_PHOTO.equals(tag)) {
                    // Both camera and gallery results are written to a file, so without write
                    // permission the user gets a toast and nothing starts.
                    if (!YaoLibAppUtils.haSDCardWritePermission(context)) {
                        ToastUtils.showToast(context, context.getString(R.string.permission_info_write));
                        return;
                    }
                    if (FileUtils.isAvailable(context)) {
                        // Index 0 and 1 follow the order of the titles in setOtherButtonTitles
                        // below: camera first, then gallery.
                        if (index == 0) {
                            openCamera(context);
                        } else if (index == 1) {
                            PhotoDialogUtils.takePicture(context);
                        }
                    }
                }
            }
        };

        // The theme is set on the activity before the sheet is built, so the sheet picks up this
        // style.
        context.setTheme(R.style.ActionSheetStyleIOS7);
        FragmentManager fm = context.getSupportFragmentManager();
        // Any action other than photo or share shows no sheet at all.
        if (ACTION_SELECT_PHOTO.equals(action)) {
            YaoWebActionSheetFragment.createBuilder(context, fm)
                    .setCancelButtonTitle("Cancel")
                    .setOtherButtonTitles(context.getString(R.string.app_select_camera), context.getString(R.string.app_select_gallery))
                    .setCancelButtonTitle(R.string.app_select_cancel)
                    .setCancelableOnTouchOutside(true).setListener(actionSheetListener).setTag(action).show();
        } else if (ACTION_SELECT_SHARE.equals(action)) {
            // The share sheet shows exactly the titles the caller passed in.
            YaoWebActionSheetFragment.createBuilder(context, fm)
                    .setCancelButtonTitle("Cancel")
                    .setOtherButtonTitles(otheButtonTitles)
                    .setCancelButtonTitle(R.string.app_select_cancel)
                    .setCancelableOnTouchOutside(true).setListener(actionSheetListener).setTag(action).show();
        }
    }

    /**
     * 打开相机界面拍照
     *
     * @param activity
     */
    private static void openCamera(Activity activity) {
        if (activity == null || activity.isFinishing())
            return;
        try {
            Intent save = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture goes to the upload image path, which is the same path case 6 of
            // onActivityResult reads back.
            File outFile = new File(FileUtils.getUpLoadImagePath(activity));

            // The form of the output URI depends on the SDK level; see buildOutputUri.
            Uri outUri = buildOutputUri(activity.getApplicationContext(), outFile);
            LogUtil.i(TAG, "openCamera uri :" + outUri);
            save.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            save.putExtra("camerasensortype", 2);
            save.putExtra("autofocus", true); // 自动对焦
            save.putExtra("fullScreen", false);
            save.putExtra("showActionIcons", false);
            // Request code 6 must match the camera case in onActivityResult.
            activity.startActivityForResult(save, 6);
        } catch (Exception e) {
            // Failures, such as no camera app, are only logged; the user gets no message.
            e.printStackTrace();
            LogUtil.i(TAG, "openCamera e :" + e.toString());
        }
    }

    private static Uri buildOutputUri(Context context, File outputFileNotYetCreated) {
        LogUtil.i(TAG, "outPath :" + outputFileNotYetCreated.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = YaoWebFileProvider.getFileProviderName(context);
            Uri localContentUri = YaoWebFileProvider.getUriForFile(context, authority,
                    outputFileNotYetCreated);
            return localContentUri;
        } else {
            return Uri.fromFile(outputFileNotYetCreated);
        }
    }

    /**
     * 回调结果  - 处理图片
     * @param context
     * @param data
     * @param requestCode
     * @param resultCode
     * @param yDate
     * @param imageUpLoadListener
     */
    public static void onActivityResult(final FragmentActivity context, ShowPhotoDialogEvent yDate,
                                        int requestCode, int resultCode, Intent data, YaoWebView.GetImageUpLoadListener imageUpLoadListener) {

        LogUtil.i(TAG, "requestCode=" + requestCode + ";resultCode=" + resultCode);
        // These checks run before the result code is read, so a missing event or a finishing
        // activity drops the result silently.
        if(context == null || context.isFinishing()) return;
        if (yDate == null) return;
        // Cropping needs the crop flag and a nonzero width and height; for example crop true with
        // 200x200 goes to the crop activity, while crop true with 0x200 is only compressed.
        boolean isCrop = yDate.iscrop();
        int imgWidth = yDate.getWidth();
        int imgHeight = yDate.getHeight();

        // A cancelled or failed result ends the flow with no listener call.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // The camera has already written to the upload path, so that path is both the source
            // and the target of compressImage.
            case 6: // camera
                if (isCrop && imgWidth != 0 && imgHeight != 0) {
                    String path = FileUtils.getUpLoadImagePath(context);
                    cropImage(context, path, imgWidth, imgHeight, 5);
                } else {
                    String path = FileUtils.getUpLoadImagePath(context);
                    // The listener is notified only if the compressed file was written.
                    if (compressImage(context, path, imgWidth, imgHeight)) {
                        notifyImageListener(context, yDate, isCrop, imageUpLoadListener);
                    }
                }

                break;

            case 3: // select picture
                if (data == null || "".equals(data))
                    return;
                // A gallery pick usually returns a content URI, which is turned into a file path.
                Uri uri = data.getData();
                String pathTry = FileUtils.getUpLoadImagePath(context);    // new image file path

                String filepath;
                if (uri != null) {
                    filepath = YaoWebBitmapUtils.getImageAbsolutePath(context, uri);
                } else {
                    // With no URI, the bitmap in the extras is saved to the upload path, and that
                    // path becomes the source whether or not saving worked.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        saveImage(extras, pathTry);
                    }
                    filepath = pathTry;
                }

                // An empty or null path stops here, with no crop and no listener call.
                if (filepath == null || "".equals(filepath))
                    return;

                if (isCrop && imgWidth != 0 && imgHeight != 0) {
                    // Request code 5 brings the cropped file back through case 5.
                    cropImage(context, filepath, imgWidth, imgHeight, 5);
                } else {
                    LogUtil.i(TAG, "SELECT_PIC isCrop :" + isCrop);
                    LogUtil.i(TAG, "SELECT_PIC imgWidth :" + imgWidth);
                    LogUtil.i(TAG, "SELECT_PIC imgHeight :" + imgHeight);
                    LogUtil.i(TAG, "SELECT_PIC filepath :" + filepath);
                    if (compressImage(context, filepath, imgWidth, imgHeight)) {
                        notifyImageListener(context, yDate, isCrop, imageUpLoadListener);
                    }
                }
                break;

            // The crop activity wrote to the crop path set in cropImage; that file is compressed
            // into the upload path, and the listener is told the image was cropped.
            case 5: // photo clip
                LogUtil.i(TAG, "onActivityResult PHOTO_CLIP ");
                String copyImagePath;
                copyImagePath = FileUtils.getCopeImagePath(context);
                if (compressImage(context, copyImagePath, imgWidth, imgHeight)) {
                    notifyImageListener(context, yDate, true, imageUpLoadListener);
                }
                break;

        }
    }

    /**
     * save image to file
     * @param extras
     * @param path
     * @return
     */
    public static boolean saveImage(Bundle extras, String path) {
        // Writes the "data" bitmap from the extras as JPEG at quality 100, replacing any file at
        // the path; returns true only if compress reports success.
        boolean isOk;
        try {
            Bitmap photo = (Bitmap) extras.get("data"); //获取返回的图片
            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(path, false));
            isOk = photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Any failure, such as a missing "data" entry (which makes the bitmap null), gives
            // false.
            isOk = false;
            e.printStackTrace();

        }
        return isOk;
    }

    private static void cropImage(Activity context, String imgFile, int imgWidth, int imgHeight, int requestCode) {
        try {
            if (context == null || context.isFinishing())
                return;
            // Uses the implicit crop action, so the result depends on whichever installed app
            // handles it.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(FileUtils.getImageContentUri(context, new File(imgFile)), "image/*");
            intent.putExtra("crop", "true");
            // A 1:1 aspect ratio is fixed, whatever width and height the caller asks for.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX and outputY ask the crop app for the size given in the event.
            intent.putExtra("outputX", imgWidth);
            intent.putExtra("outputY", imgHeight);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            // The crop app writes to the crop path as a file URI; case 5 of onActivityResult reads
            // from that same path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + FileUtils.getCopeImagePath(context)));
            // return-data false asks for the image to come back through the output file, not as a
            // bitmap in the result Intent.
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            context.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取对应宽和高的缩略图
     *
     * @param filePath
     * @param imgWidth
     * @param imgHeight
     * @return
     */
    private static boolean compressImage(Activity context, String filePath, int imgWidth, int imgHeight) {
        // Reads the image at filePath, scales it to the given size, fixes its rotation and writes
        // it to the upload path; returns false if any step fails.
        LogUtil.i(TAG, "compressImg filePath :" + filePath);
        LogUtil.i(TAG, "compressImg imgWidth :" + imgWidth + ",," + "imgHeight :" + imgHeight);
        if(context == null || context.isFinishing())
            return false;
        boolean isSuccess = false;
        Bitmap bmp = YaoWebBitmapUtils.compressBmpFromFile(filePath, imgWidth, imgHeight);
        // A file that cannot be decoded gives false, so the caller skips the listener.
        if (bmp == null) return false;
        LogUtil.i(TAG, "compressImg bitmap :" + bmp);
        // Orientation is read from the source file's EXIF, since the decoded bitmap does not carry
        // it.
        int rotateNum = getBitmapDegree(filePath);
        if (rotateNum > 0) {
            LogUtil.i(TAG, "compressImg rotateNum >0");
            bmp = rotateBitmapByDegree(bmp, rotateNum);

        }
        // The result always goes to the upload path and replaces whatever is there, including the
        // source file when the source is that same path.
        String path = FileUtils.getUpLoadImagePath(context);
        isSuccess = YaoWebBitmapUtils.writeToFile(bmp, new File(path));
        LogUtil.i(TAG, "compressImg success :" + isSuccess);
        LogUtil.i(TAG, "compressImg rotateNum :" + rotateNum);
        return isSuccess;
    }

    /**
     * 获取旋转角度
     *
     * @param filepath
     */
    private static int getBitmapDegree(String filepath) {
        // Maps the EXIF orientation to degrees: 90, 180 or 270 for the three rotation tags, and 0
        // for any other value (including normal and the mirrored ones) or when the file cannot be
        // read.
        int degree = 0;
        try {
            LogUtil.i(TAG, "getBitmapDegree path :" + filepath);
            // 从指定path中获取图片的Exif属性
            ExifInterface exifInterface = new ExifInterface(filepath);
            // 获取图片的旋转方向
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "e :" + e.toString());
        }
        return degree;
    }

    /**
     * 将图片按照某个角度进行旋转
     *
     * @param bm         需要旋转的图片
     * @param degree 旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Returns a new rotated bitmap and recycles the input, or returns the input itself if
        // rotation failed; the caller must use only the returned bitmap.
        if (bm == null) {
            return null;
        }
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        // postRotate turns clockwise by the given degrees; 90 turns a 400x300 bitmap into a
        // 300x400 one.
        matrix.postRotate(degree);
        // Running out of memory leaves returnBm null, and the original is kept below.
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        // The original is recycled only when a separate bitmap was made, so the returned bitmap is
        // never a recycled one.
        if (bm != null && !bm.equals(returnBm)) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * 通知回调接口，进行图片回显操作
     * @param context
     * @param yData
     * @param isCrop
     * @param imageUpLoadListener
     */
    private static void notifyImageListener(FragmentActivity context, ShowPhotoDialogEvent yData, boolean isCrop, YaoWebView.GetImageUpLoadListener imageUpLoadListener) {
        // Skips the callback if the activity has gone away after the result arrived.
        if (context == null || context.isFinishing())
            return;
        if (imageUpLoadListener != null) {
            // The listener gets the original event and the crop flag, not a file path.
            imageUpLoadListener.getImageUpLoad(yData, isCrop);
        }
    }

    public static void takePicture(Activity context) {
        if (context == null || context.isFinishing())
            return;
        LogUtil.i(TAG, "takePicture");
        Intent intent;
        boolean useNewSelectMeth = false;
        // From KitKat on, ACTION_PICK on the external images collection is used; older versions
        // use ACTION_GET_CONTENT filtered to images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            useNewSelectMeth = true;
        }
        if (useNewSelectMeth) {//使用4.4的API来选取图像
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // If no activity handles the pick, a dialog is shown instead of a crash from
            // startActivityForResult.
            if (!isIntentAvailable(context, intent)) {
                showDialog(context, "当前您的手机不支持相册选择功能");
                return;
            }

        } else {//使用以前的api来选取图像
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                showDialog(context, "当前您的手机不支持相册选择功能");
                return;
            }
        }
        try {
            // Request code 3 must match the gallery case in onActivityResult.
            context.startActivityForResult(intent, 3);
        } catch (Throwable th) {
            // The device model is logged with the error so that failures on particular devices can
            // be told apart.
            String manufacturer = Build.MODEL;
            LogUtil.e(TAG, "model :" + manufacturer + "t:" + th.toString());
            th.printStackTrace();
        }
    }

    /**
     * Returns true when at least one activity can handle the intent; a null intent gives false.
     */
    public static boolean isIntentAvailable(Context ctx, Intent intent) {
        if (intent == null)
            return false;
        PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> lresolveInfo = pm.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        return lresolveInfo.size() > 0;
    }


    /**
     * Shows a dialog that cannot be cancelled, so only the OK button closes it; any exception from
     * show is ignored.
     */
    public static void showDialog(Activity context, String content) {
        final YaoWebCustomAlertDialog dialog = new YaoWebCustomAlertDialog(context);
        dialog.setCancelable(false);
        dialog.setTitle("提示");
        dialog.setContent(content);
        dialog.setDismissListener(new YaoWebCustomAlertDialog.DismissListener() {
            @Override
            public void Trigger(Object obj) {
            }

            @Override
            public void onCLickOk() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            dialog.show();
        } catch (Exception ex) {

        }

    }
}
