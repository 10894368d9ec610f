/*
 * Carries a status code and a message as public fields on a JsBaseBean.
 */
package com.miralix.baselibs.commonui.bean;

import com.miralix.yaoweblibrary.bean.JsBaseBean;

public class BindOrderToCustomerBean extends JsBaseBean  {
    public int status;
    public String msg;
}
