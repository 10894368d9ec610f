/*
 * Static app-wide helpers. init stores the application context that isAppDebug reads. The rest
 * take a context per call or read the app instance and the cached user from their managers. logout
 * ties the user cache, the saved user, the login flag and the home-screen broadcast together in
 * one order.
 */
package com.miralix.baselibs.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.commonui.model.SendH5Model;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.model.UserModel;
import com.miralix.yaoweblibrary.utils.YaoLibAppUtils;

import java.io.File;

/**
 * App-wide helpers: version, user agent, device id, IP, the user for pages, background flag, APK
 * install, logout.
 */
public class AppUtils {

    /**
     * The FileProvider that shares downloaded APKs with the installer.
     */
    public static final String FILE_PROVIDER = "com.miralix.baselibs.provider";
    /**
     * Used as both the preferences file name and the key inside it.
     */
    private static final String BACKGROUND_FLAG = "appBackgroundFlag";

    /**
     * The application context, not an activity, so holding it statically keeps no screen alive.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Whether the installed build is debuggable; false before init.
     */
    public static boolean isAppDebug() {
        // Reads the installed app's own manifest flag, so it follows the build that is actually
        // running.
        return sContext != null && (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The manifest's versionName, "" when it has none.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The system's http agent, printable ASCII only, since header values allow nothing else.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        // Removes every char outside 0x20 to 0x7E; a model name with non-ASCII letters loses those
        // letters and keeps the rest.
        return agent == null ? "" : agent.replaceAll("[^\\x20-\\x7e]", "");
    }

    /**
     * The device id of DeviceIdFactory; reload drops the copy in memory and reads it again from
     * storage, which gives the same id.
     */
    public static String getDeviceId(Context context, boolean reload) {
        if (reload) {
            // Drops the copy in memory first, so the getInstance call below reads the id again
            // from storage.
            DeviceIdFactory.getInstance().destroy();
        }
        return DeviceIdFactory.getInstance().getDeviceId(context);
    }

    /**
     * The device's WiFi IP, "" when unknown (yaoweblibrary's YaoLibAppUtils.GetPhoneIP).
     */
    public static String GetPhoneIP(Context context) {
        return YaoLibAppUtils.GetPhoneIP(context);
    }

    /**
     * What pages get as the user: the cached user with device, version, device id and IP, as
     * one-line JSON (empty fields for a logged-out user).
     */
    public static String getLoginUserInfoToJson() {
        Context context = BaseApplicationLike.getInstance();
        SendH5Model model = new SendH5Model(context, LocalUserModelManager.getInstance().getCachedUserModel());
        // toJson output is pretty-printed; compress turns it into a single line for pages.
        return GsonUtils.compress(GsonUtils.toJson(model, false));
    }

    /**
     * MD5 of the two values joined.
     */
    public static String md5Sign(String first, String second) {
        // Joined with no separator, so ("ab", "c") and ("a", "bc") give the same sign.
        return MD5.md5(first + second);
    }

    public static void setBackgroundFlag(Context context, boolean background) {
        // apply writes asynchronously, and a read right after already sees the new value.
        context.getSharedPreferences(BACKGROUND_FLAG, Context.MODE_PRIVATE).edit().putBoolean(BACKGROUND_FLAG, background).apply();
    }

    public static boolean isBackground(Context context) {
        return context.getSharedPreferences(BACKGROUND_FLAG, Context.MODE_PRIVATE).getBoolean(BACKGROUND_FLAG, false);
    }

    /**
     * Opens the system installer on the APK.
     */
    public static void openAndInstallApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared in the manifest, or getUriForFile
            // throws.
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean checkAPKInstall(Context context, String packageName) {
        try {
            // getPackageInfo throws when the package is missing, which makes the catch the "not
            // installed" answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Ends the session: with isExit the saved user is marked as exited, so the next start finds
     * no logged-in user; the cached user is dropped either way. sendBroadcast tells the home
     * screen ("com.miralix.mainlibs.home", type "logout").
     */
    public static void logout(Context context, boolean isExit, boolean sendBroadcast) {
        UserModel user = LocalUserModelManager.getInstance().getCachedUserModel();
        // The exit mark goes on the cached user and is saved before the cache is cleared below,
        // since the user is read from that cache.
        if (user != null && isExit) {
            user.setExit(true);
            UserModelDBTool.saveOrUpdateUserModel(user);
        }
        LocalUserModelManager.getInstance().setCachedUserModel(null);
        // The login flag is cleared as well, so checks of the flag and checks of the cache agree.
        SharedPreferencesUtil.setUserHasLogined(context, false);
        if (sendBroadcast) {
            Intent intent = new Intent("com.miralix.mainlibs.home");
            intent.putExtra("type", "logout");
            context.sendBroadcast(intent);
        }
    }
}
