/*
 * Stand-in for the Alibaba Baichuan trade SDK's result type (not served).
 */
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART, TYPEPAY
}
