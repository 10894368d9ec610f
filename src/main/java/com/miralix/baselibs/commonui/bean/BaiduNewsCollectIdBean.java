package com.miralix.baselibs.commonui.bean;

import com.miralix.baselibs.model.BaseBean;

/**
 * Answer of the read report (AppConstants.getYaoNewsExtReadHost): the id the server gave the item.
 */
public class BaiduNewsCollectIdBean extends BaseBean {
    private int errcode;
    private Data data;

    public int getErrcode() {
        return errcode;
    }

    public Data getData() {
        return data;
    }

    public static class Data extends BaseBean {
        private String aid;

        public String getAid() {
            return aid;
        }
    }
}
