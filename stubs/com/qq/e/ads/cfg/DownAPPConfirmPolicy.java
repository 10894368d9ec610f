/*
 * Stand-in for the GDT (Tencent ads) SDK's download-confirm setting (not served).
 */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
