/*
 * Holds a response envelope: an int code, the yd_userid, status and cookie strings, and a result
 * list, each with a plain get/set pair. Every field keeps its Java default, 0 or null, until it is
 * set.
 */
package com.miralix.baselibs.commonui.bean;

import com.miralix.baselibs.model.BaseBean;

import java.util.List;

public class YidianNewsResponse extends BaseBean {

    private int code;
    private String yd_userid;
    private String status;
    private String cookie;
    /**
     * Elements are of type BaiduNewsReponse.Items, a nested type of another bean. The getter
     * returns the stored list itself, which is null until setResult is called.
     */
    private List<BaiduNewsReponse.Items> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getYd_userid() {
        return yd_userid;
    }

    public void setYd_userid(String yd_userid) {
        this.yd_userid = yd_userid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public List<BaiduNewsReponse.Items> getResult() {
        return result;
    }

    public void setResult(List<BaiduNewsReponse.Items> result) {
        this.result = result;
    }
}
