/*
 * Subclasses build a report through createData; createDefaultData gives them a base map of app and
 * device fields keyed by ReportField enum names.
 */
package com.miralix.baselibs.crash;

import android.content.Context;

public abstract class ReportDataCreater {

    /**
     * 创建上报数据
     *
     * @return ReportData
     */
    public abstract ReportData createData();

    protected ReportData createDefaultData(Context context) {
        ReportData infoMap = new ReportData();

        // With a null context the three app fields are left out, while the MAC, IP and OS fields
        // are still added.
        if (null != context) {
            infoMap.put(ReportField.APP_PACKAGE_NAME.name(), CrashSystemUtil.getPackageName(context));
            infoMap.put(ReportField.APP_VERSION_NAME.name(), CrashSystemUtil.getVersionName(context));
            infoMap.put(ReportField.APP_VERSION_CODE.name(), String.valueOf(CrashSystemUtil.getVersionCode(context)));
        }

        infoMap.put(ReportField.MAC.name(), CrashSystemUtil.getMacAddress());
        // A null local IP is stored as the text ip_null instead.
        infoMap.put(ReportField.IP.name(), CrashSystemUtil.getLocalIpAddress() == null ? "ip_null" : CrashSystemUtil.getLocalIpAddress());
        infoMap.put(ReportField.ANDROID_VERSION.name(), CrashSystemUtil.getOSVersion() );

        return infoMap;
    }
}
