/*
 * Response to a phone-number verification; updateVerifyData reads its token and data fields.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

import java.util.List;

/**
 * 封装验证手机号返回model
 */

public class VerifyBean extends HttpBaseBean {
    public int status;
    public String msg;
    public String token;
    public List<Object> content;
    public VerifyData data;

}
