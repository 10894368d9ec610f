/*
 * A lazily created singleton hands each report creator to a fresh SendTask and runs it inline, so
 * the report is written before startReport returns.
 */
package com.miralix.baselibs.crash;

/**
 * Turns a creator's report into a saved log file, on the calling thread (a crashing thread must
 * not wait for another).
 */
public class ReportManager {

    private static ReportManager instance;

    /**
     * Synchronized, so two threads that crash at the same moment still share one instance.
     */
    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /**
     * No ReportSender exists; SendTask keeps reports in files.
     */
    public void startReport(ReportDataCreater creater) {
        SendTask task = new SendTask(null);
        task.setDataCreater(creater);
        // Calling run directly keeps the work on the current thread.
        task.run();
    }
}
