/*
 * Builds one report from the creator given to setDataCreater and saves it to a file when it is not
 * empty.
 */
package com.miralix.baselibs.crash;

import com.miralix.baselibs.manager.ReportFileManager;

public class SendTask {

    private final ReportSender sender;

    private ReportDataCreater dataCreater;

    public SendTask(ReportSender sender) {
        this.sender = sender;
    }

    public void setDataCreater(ReportDataCreater creater) {
        dataCreater = creater;
    }

    public void run() {
        if (dataCreater != null) {
            ReportData infoMap = dataCreater.createData();

            // Clearing the creator means a later run does nothing until a new one is set.
            dataCreater = null;

            if (infoMap != null && !infoMap.isEmpty()) {
                ReportFileManager.saveLogToFile(infoMap);
            }
        }
    }
}
