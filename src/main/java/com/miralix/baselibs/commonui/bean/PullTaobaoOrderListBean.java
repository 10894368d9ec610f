/*
 * Holds a url, a match string and a retry flag in a nested Data object, all as public fields.
 */
package com.miralix.baselibs.commonui.bean;

import com.miralix.yaoweblibrary.bean.JsBaseBean;

public class PullTaobaoOrderListBean extends JsBaseBean {
    public Data data;

    public class Data{
        public String url;
        public String match;
        public int retry; //是否重试，0否 1是,传0或1

    }
}
