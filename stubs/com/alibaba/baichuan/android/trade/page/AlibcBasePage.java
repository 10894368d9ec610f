/*
 * Stand-in for the Alibaba Baichuan trade SDK's page (not served): the address it opens.
 */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    private final String url;

    AlibcBasePage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
