/*
 * A bind answer reaches its profile through data and then contentInfo, and either level is null
 * when the response omits it.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

/**
 * Answer of a WeChat bind: the WeChat profile in data.contentInfo.
 */
public class PassportBindBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Typed as the subclass, so callers get LoginContentInfo's getters for the same fields.
         */
        private ContentInfoBean contentInfo;

        public ContentInfoBean getContentInfo() {
            return contentInfo;
        }

        /**
         * The same WeChat profile fields as a login answer's.
         */
        public static class ContentInfoBean extends LoginInfoBean.LoginContentInfo {
        }
    }
}
