/*
 * Stand-in for the Alibaba Baichuan trade SDK's affiliate (taoke) parameters (not served).
 */
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    public String pid;
    public String adzoneid;
    public Map<String, String> extraParams;
}
