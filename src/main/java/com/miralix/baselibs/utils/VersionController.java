/*
 * Drives the app-update flow on screen from one shared instance. requestAppVersion fetches the
 * latest version from the server and only caches it in shared preferences; isAppUpgrade or
 * showAppUpgradeDialog later read that cache and decide which of three dialogs to show. Accepting
 * the upgrade prompt starts DownLoadService and opens the progress dialog, which the caller
 * updates through setProgress. Once setapkFilePath receives a downloaded file, isAppUpgrade
 * switches to the reinstall prompt. The three dialog fields, the APK path and the
 * requestingVersion flag are state shared by every caller of getInstance.
 */
package com.miralix.baselibs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.miralix.baselibs.R;
import com.miralix.baselibs.dialog.CustomAlertDialog;
import com.miralix.baselibs.dialog.CustomDialog;
import com.miralix.baselibs.dialog.DownLoadProgressDialog;
import com.miralix.baselibs.manager.ActivityManager;
import com.miralix.baselibs.manager.UserRequestManager;
import com.miralix.baselibs.manager.YaoTaskExecutor;
import com.miralix.baselibs.manager.YaoTaskManager;
import com.miralix.baselibs.model.Version;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.service.DownLoadService;

import org.json.JSONObject;

public class VersionController {

    /**
     * Created lazily by getInstance and then reused, so dialog references and flags survive across
     * activities.
     */
    private static VersionController instance;
    private DownLoadProgressDialog progressDialog;
    private CustomAlertDialog appUpgradeDialog;
    private CustomDialog reInstallDialog;
    /**
     * While non-empty, isAppUpgrade always shows the reinstall prompt in place of any other
     * dialog; nothing in this class clears it.
     */
    private String apkFilePath;  //下载好后apk的路径

    /**
     * Blocks overlapping version requests; it is reset on every exit path: an empty response, an
     * HTTP failure, and the finally block of the background parse.
     */
    private boolean requestingVersion = false;

    private final static String TAG = "VersionController";


    private VersionController() {

    }

    public void setapkFilePath(String p) {
        apkFilePath = p;
    }

    public static VersionController getInstance() {
        if (instance == null) {
            instance = new VersionController();
        }
        return instance;
    }

    /**
     * Returns true when an update dialog is already up or has just been shown, and false when the
     * activity is gone or there is nothing to show. The order of the checks matters: a downloaded
     * APK wins and closes the other two dialogs, and any dialog that is already showing prevents
     * another from being opened.
     */
    public boolean isAppUpgrade(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (!TextUtils.isEmpty(apkFilePath)) {
            // 安装apk下载好了 显示安装对话框
            dismissForceDownloadDialog();
            dismissDownloadProgressDialog();
            showReInstallDialog(activity);
            return true;
        } else if (isShowAppUpgradeDialog()) {
            // 当应用升级弹框显示中，不在向客户端弹框
            return true;
        } else if (isShowProgressDialog()) {
            // 下载中
            return true;
        } else if (isShowReInstallDialog()) {
            // 正在安装
            return true;
        } else {
            // 弹应用升级
            if (showAppUpgradeDialog(activity)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Only fetches and caches the version; it never shows a dialog itself, so a later call to
     * isAppUpgrade or showAppUpgradeDialog is needed to act on the result.
     */
    public void requestAppVersion(final Context context) {

        if(requestingVersion){
            return;
        }
        // Skipped while any update dialog is visible, so the cache is not rewritten while the user
        // is partway through the flow.
        if (context != null && !isShowAppUpgradeDialog() && !isShowProgressDialog() && !isShowReInstallDialog()) {
            requestingVersion = true;
            UserRequestManager.versionCheck(context, AppUtils.getVersionName(context), new StringRequesetListener() {
                @Override
                public void onResponse(final String response) {
                    LogUtil.i(TAG, "response :" + response);
                    if (!TextUtils.isEmpty(response)) {
                        // Parsing and the preference write run on the task pool instead of in the
                        // network callback.
                        YaoTaskManager.getInstance().addTaskPool(new YaoTaskExecutor<Void>() {

                            @Override
                            public Void exec() throws Exception {
                                try {
                                    // getString throws if any of the eight keys is missing, and
                                    // parseInt throws if isForce is not an integer; either way the
                                    // catch removes the cached version, so a malformed reply also
                                    // drops an update stored earlier.
                                    JSONObject jsonObject = new JSONObject(response);
                                    String result = jsonObject.getString("result");
                                    String version = jsonObject.getString("version");
                                    String describe = jsonObject.getString("content");
                                    String addr = jsonObject.getString("url");
                                    String type = jsonObject.getString("type");
                                    String rule = jsonObject.getString("isForce");
                                    String channel = jsonObject.getString("tvmchannel");
                                    String update = jsonObject.getString("update");


                                    Version versionModel = new Version();
                                    versionModel.setAddr(addr);
                                    versionModel.setRule(Integer.parseInt(rule));
                                    versionModel.setDescribe(describe);
                                    versionModel.setVersion(version);
                                    versionModel.setChannel(channel);

                                    // An empty version string counts as no update available and
                                    // removes the cached entry.
                                    if (!TextUtils.isEmpty(version)) {
                                        SharedPreferencesUtil.setAppUpdateNewVersion(context, versionModel);

                                    } else {
                                        SharedPreferencesUtil.removeAppUpdateNewVersion(context);
                                    }
                                } catch (Exception e) {
                                    SharedPreferencesUtil.removeAppUpdateNewVersion(context);
                                }finally {
                                    requestingVersion = false;
                                }
                                return null;
                            }
                        });
                    } else {
                        requestingVersion = false;
                    }

                }

                @Override
                public void onFailure(HttpError e) {
                    requestingVersion = false;
                    e.printStackTrace();
                }
            });
        }
    }

    public boolean isShowAppUpgradeDialog() {
        return appUpgradeDialog != null && appUpgradeDialog.isShowing();
    }

    public boolean isShowReInstallDialog() {
        return reInstallDialog != null && reInstallDialog.isShowing();
    }

    public boolean isShowProgressDialog() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Returns true only when the prompt is actually shown. Example: cached "1.2.0_release" with
     * installed "1.2.0" loses its suffix, matches, clears the cache and returns false; cached
     * "1.3.0" opens the prompt. A download already in progress also returns false.
     */
    public boolean showAppUpgradeDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        try {
            final Version newVersion = SharedPreferencesUtil.getAppUpdateNewVersion(activity.getApplicationContext());
            if (newVersion != null) {
                // The old prompt is dismissed before the field is replaced, so no dialog is left
                // showing without a reference.
                if (appUpgradeDialog != null) {
                    appUpgradeDialog.dismiss();
                }
                if(isShowProgressDialog()) {
                    return false;
                }
                String versionStr = newVersion.getVersion();
                // replace removes every "_release" in the string, not just the suffix checked by
                // endsWith.
                if (!TextUtils.isEmpty(versionStr)&&versionStr.endsWith("_release")) {
                    versionStr = versionStr.replace("_release", "");
                }
                LogUtil.d(TAG, "versionStr : " + versionStr);
                // A plain equality check: any version string that differs from the installed one,
                // older ones included, produces a prompt.
                if (AppUtils.getVersionName(activity).equals(versionStr)) {
                    SharedPreferencesUtil
                            .removeAppUpdateNewVersion(activity.getApplicationContext());
                } else {
                    appUpgradeDialog = new CustomAlertDialog(activity);
                    // Not cancelable, so the back key cannot dismiss it; the listener handles only
                    // the OK button.
                    appUpgradeDialog.setCancelable(false);
                    appUpgradeDialog.setTitle("新版本：" + versionStr);
                    appUpgradeDialog.setSureText("更新");
                    appUpgradeDialog.setContent(newVersion.getDescribe());
                    appUpgradeDialog.setDismissListener(new CustomAlertDialog.DismissListener() {

                        @Override
                        public void onCLickOk() {
                            // This dismiss must come before showProgressDialog, which returns
                            // early while the upgrade prompt is still showing.
                            appUpgradeDialog.dismiss();

                            try {
                                // The cache is cleared before the download starts, so the prompt
                                // does not come back even if starting the service fails.
                                SharedPreferencesUtil.removeAppUpdateNewVersion(activity.getApplicationContext());
                                Intent intent = new Intent(activity, DownLoadService.class);
                                intent.putExtra("addr", newVersion.getAddr());
                                // The file name uses the raw version, so a "_release" suffix stays
                                // in the APK name.
                                intent.putExtra("name", "XiaoMaiLife" + newVersion.getVersion() + ".apk");
                                activity.startService(intent);
                                showProgressDialog(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void Trigger(Object t) {

                        }
                    });
                    appUpgradeDialog.show();
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing while the upgrade prompt is visible, and replaces any earlier progress dialog
     * with a new one.
     */
    public void showProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(isShowAppUpgradeDialog()){
            return;
        }

        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if(!isShowAppUpgradeDialog()) {
                progressDialog = new DownLoadProgressDialog(activity,
                        R.style.downloadimage, false);

                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consumes the first back press so the download dialog stays up; repeat
                        // events and other keys get the default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;
                        } else {
                            return false; // 默认返回 false
                        }
                    }
                });
                progressDialog.show();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * Builds a new prompt on every call. OK installs the APK at apkFilePath, and Cancel closes
     * every tracked activity and ends the process.
     */
    public void showReInstallDialog(final Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                LogUtil.d(TAG, "AppUpgrade showReInstallDialog");
                if (reInstallDialog != null) {
                    reInstallDialog.dismiss();
                }
                reInstallDialog = new CustomDialog(activity);
                reInstallDialog.setCancelable(false);
                reInstallDialog.setContent("应用已下载完，是否继续安装？");
                reInstallDialog.setSureText("继续安装");
                reInstallDialog.setCancelText("关闭应用");
                reInstallDialog.setDismissListener(new CustomDialog.DismissListener() {

                    @Override
                    public void Trigger(Object t) {

                    }

                    @Override
                    public void onCLickOk() {

                        try {
                            reInstallDialog.dismiss();
                            // apkFilePath is read when the button is clicked, not when the dialog
                            // is built.
                            if (!TextUtils.isEmpty(apkFilePath)) {
                                AppUtils.openAndInstallApk(activity.getApplicationContext(), apkFilePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onClickCancel() {

                        try {
                            reInstallDialog.dismiss();
                            // Activities are popped before System.exit so the screens are closed
                            // before the process ends.
                            ActivityManager.getScreenManager().popAllActivity();
                            System.exit(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                reInstallDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a visible dialog is closed and reset, so its bar and text go back to the waiting state.
     */
    public void dismissDownloadProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                setProgress(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the upgrade prompt held in appUpgradeDialog, if it is showing.
     */
    public void dismissForceDownloadDialog() {
        try {
            if (appUpgradeDialog != null && appUpgradeDialog.isShowing()) {
                appUpgradeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before a progress dialog exists. 0 shows the waiting text and any other value
     * is shown as is, e.g. 42 gives "正在下载42%"; the value is not clamped.
     */
    public void setProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
            if (progress == 0) {
                progressDialog.setTextProgressDesc("等待下载...");
            } else {
                progressDialog.setTextProgressDesc("正在下载" + progress + "%");
            }

        }
    }

}
