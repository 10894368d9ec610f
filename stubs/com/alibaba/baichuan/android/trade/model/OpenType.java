/*
 * Stand-in for the Alibaba Baichuan trade SDK's open type (not served).
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5, Native
}
