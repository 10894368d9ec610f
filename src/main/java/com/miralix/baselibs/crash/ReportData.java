/*
 * Holds one report as a map of field names to string values, plus a log type name and a packed
 * string prepared for storage.
 */
package com.miralix.baselibs.crash;

import java.util.HashMap;

/**
 * 上报数据
 */
public final class ReportData extends HashMap<String, String> {
    /**
     * Default log type until setLogType replaces it.
     */
    private String logName = "ErrorLog";

    /**
     * 经过处理打包后准备存储的数据
     */
    private String stringData;

    private static final long serialVersionUID = 4813885976930086141L;

    public void setLogType(String logType) {
        this.logName = logType;
    }

    public String getLogType() {
        return logName;
    }

    public void setDataForSend(String dataForSend) {
        this.stringData = dataForSend;
    }

    public String getDataForSend() {
        return stringData;
    }
}
