package com.miralix.baselibs.crash;

/**
 * Keys are stored by name(), so renaming a constant changes the key in saved reports.
 */
public enum ReportField {

    /**
     * App version code
     */
    APP_VERSION_CODE,

    /**
     * App version name
     */
    APP_VERSION_NAME,

    /**
     * Android version (os level)
     */
    ANDROID_VERSION,


    /**
     * Application package name
     */
    APP_PACKAGE_NAME,


    /**
     * MAC地址
     */
    MAC,

    /**
     * Device Model
     */
    DEVICES_MODEL,

    /**
     * 上报IP
     */
    IP,

    /**
     * Report date
     */
    REPORT_DATE

}
