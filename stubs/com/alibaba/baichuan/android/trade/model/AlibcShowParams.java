/*
 * Stand-in for the Alibaba Baichuan trade SDK's show parameters (not served): the stand-in opens
 * pages only as web, so it reads none of them.
 */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    /**
     * Both arguments are dropped in this stub; the Baichuan class keeps them for show.
     */
    public AlibcShowParams(OpenType openType, boolean backToApp) {
    }
}
