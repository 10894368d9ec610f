/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served): it holds nothing, so there is nothing
 * to tear down.
 */
package com.alibaba.baichuan.android.trade;

public final class AlibcTradeSDK {

    private AlibcTradeSDK() {
    }

    /**
     * Empty in this stub, unlike the Baichuan SDK, which releases its resources here.
     */
    public static void destory() {
    }
}
