package com.miralix.baselibs.appliaction;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloader;
import com.miralix.baselibs.crash.NewCrashHandler;
import com.miralix.yaoweblibrary.utils.YaoLibAppUtils;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.yitongapp.ytadunionlibrary.YtApi;

/**
 * The base library's application (run by Tinker): keeps the application for the static getters
 * and starts what the libraries need at start: the crash handler, the file downloader and the pay
 * SDK.
 */
public class BaseApplicationLike extends DefaultApplicationLike {

    protected static Context mContext;
    protected static Application baseApplication;
    /**
     * The YT ad union's API, for the pages' CPD ads and app download reports.
     */
    public static YtApi mYtApi;

    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = getApplication();
        mContext = baseApplication.getApplicationContext();
        NewCrashHandler.getInstance(mContext);
        FileDownloader.setup(mContext);
        YaoLibAppUtils.initUmf(baseApplication);
        mYtApi = new YtApi();
    }

    public static Context getInstance() {
        return mContext;
    }

    public static Application getBaseApplication() {
        return baseApplication;
    }
}
