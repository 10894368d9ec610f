/*
 * Wraps a single type string in a nested Data object on a JsBaseBean.
 */
package com.miralix.baselibs.commonui.bean;

import com.miralix.yaoweblibrary.bean.JsBaseBean;

public class CloseH5Bean extends JsBaseBean {
    public Data data;
    public class Data {
        public String type;
    }
}
