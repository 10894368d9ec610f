/*
 * Stand-in for the GDT (Tencent ads) SDK's browser setting (not served).
 */
package com.qq.e.ads.cfg;

public enum BrowserType {
    Default
}
