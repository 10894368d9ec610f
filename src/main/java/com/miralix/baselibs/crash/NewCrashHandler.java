package com.miralix.baselibs.crash;

import android.content.Context;

/**
 * NewCrashHandler.java -- Replacement of the default uncaught exception handler.
 * It reports the crash and then hands it on to the previously installed handler.
 */

public class NewCrashHandler implements Thread.UncaughtExceptionHandler {

    // Context
    private Context mContext;

    // NewCrashHandler object (instance of this singleton class)
    private static NewCrashHandler instance;

    /**
     * Constructor & Initiator block
     */
    public void init(Context context) {
        this.mContext = context;
        // Capture the handler installed before this one, so a crash is still passed on to it after
        // reporting.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // From here on every uncaught exception on any thread reaches this object first.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private NewCrashHandler() {
    }

    /**
     * The context is used only by the first call; later calls return the existing instance and
     * ignore it.
     */
    public static synchronized NewCrashHandler getInstance(Context context) {

        if (instance == null) {
            synchronized (NewCrashHandler.class) {
                if (instance == null) {
                    instance = new NewCrashHandler();
                    instance.init(context);
                }
            }
        }

        return instance;
    }

    public void setExtraDataCreater(CrashReportDataCreater dataCreater) {
        this.extraDataCreater = dataCreater;
    }

    /**
     * General uncaught exception handler method
     */

    private CrashReportDataCreater extraDataCreater;

    // UncaughtException handler that was installed before this one
    private Thread.UncaughtExceptionHandler defaultHandler;
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Reporting runs before delegation, since the previous handler may end the process.
        reportException(e);
        // If nothing was installed before, the crash is only reported and the thread's default
        // termination follows.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    private boolean reportException(Throwable e) {
        // A null throwable produces no report and returns false.
        if (e == null) {
            return false;
        }

        // A creator set through setExtraDataCreater is reused and refreshed with the current
        // context and exception; otherwise a default one is built.
        if (extraDataCreater == null) {
            extraDataCreater = new CrashReportDataCreater(e, mContext);
        } else {
            extraDataCreater.setContext(mContext);
            extraDataCreater.setUncaughtException(e);
        }

        ReportManager.getInstance().startReport(extraDataCreater);

        return true;
    }
}
