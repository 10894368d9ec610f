package com.miralix.baselibs.crash;

/**
 * 日志发送接口，透傳給发送端
 */
public interface ReportSender {

    /**
     * Send one report.
     *
     * @param reportData The report of APP collected info.
     */
    void send(ReportData reportData);

}
