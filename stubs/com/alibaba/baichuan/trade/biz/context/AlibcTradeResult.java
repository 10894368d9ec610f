/*
 * Stand-in for the Alibaba Baichuan trade SDK's trade result (not served); the stand-in never
 * reports a trade.
 */
package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

public class AlibcTradeResult {

    public static class PayResult {
        public List<String> paySuccessOrders;
    }

    public AlibcResultType resultType;
    public PayResult payResult;
}
