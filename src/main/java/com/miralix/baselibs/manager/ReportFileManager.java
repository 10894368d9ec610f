/*
 * Builds a time-stamped file in the log folder and hands the report and that path to
 * ReportPersister to write.
 */
package com.miralix.baselibs.manager;

import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.crash.ReportData;
import com.miralix.baselibs.utils.FileUtils;

import java.io.File;

/**
 * Saves reports under the app's log folder (FileUtils.getLogPath) as
 * "report_<millis>.<log type>", e.g. report_1700000000000.txt for a crash.
 */
public class ReportFileManager {

    public static void saveLogToFile(ReportData data) {
        File dir = new File(FileUtils.getLogPath(BaseApplicationLike.getInstance()));
        // The result is not checked, so an existing folder does not stop the save.
        dir.mkdirs();
        // The log type becomes the extension, and the current time in milliseconds makes the name.
        File file = new File(dir, "report_" + System.currentTimeMillis() + "." + data.getLogType());
        new ReportPersister().storeToFile(data, file.getAbsolutePath());
    }
}
