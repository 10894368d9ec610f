/*
 * Stand-in for the GDT (Tencent ads) SDK's express ad view (not served); the stand-in never hands
 * one out, so it is a bare type.
 */
package com.qq.e.ads.nativ;

public class NativeExpressADView {
}
