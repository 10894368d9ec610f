package com.miralix.yaoweblibrary.event;

import java.io.Serializable;

/**
 * Holds two method-name strings, one for success and one for failure, plus tvmid, action, h5tag
 * and uniqueClickTag. It implements Serializable, and every field is a String, so default Java
 * serialization covers the whole object.
 */
public class GetNewsVideoADEvent implements Serializable {
    private String h5_method_success;
    private String h5_method_failed;
    private String tvmid;
    private String action;
    private String h5tag;
    private String uniqueClickTag;

    /**
     * The parameter order is success method, failed method, tvmid, action, h5tag, uniqueClickTag.
     * The assignments below run in a different order, which has no effect.
     */
    public GetNewsVideoADEvent(String h5_method_success, String h5_method_failed, String tvmid, String action, String h5tag,String uniqueClickTag) {
        this.h5_method_failed =h5_method_failed;
        this.h5_method_success = h5_method_success;
        this.tvmid = tvmid;
        this.action = action;
        this.h5tag = h5tag;
        this.uniqueClickTag = uniqueClickTag;
    }

    public String getH5_method_success() {
        return h5_method_success;
    }

    public void setH5_method_success(String h5_method_success) {
        this.h5_method_success = h5_method_success;
    }

    public String getH5_method_failed() {
        return h5_method_failed;
    }

    public void setH5_method_failed(String h5_method_failed) {
        this.h5_method_failed = h5_method_failed;
    }

    public String getAction() { return action; }

    public void setAction(String action) {
        this.action = action;
    }

    public String getH5tag() { return h5tag; }

    public void setH5tag(String h5tag) {
        this.h5tag = h5tag;
    }

    public String getTvmid() {
        return tvmid;
    }

    public void setTvmid(String tvmid) {
        this.tvmid = tvmid;
    }

    public String getUniqueClickTag() { return uniqueClickTag; }

    public void setUniqueClickTag(String uniqueClickTag) {
        this.uniqueClickTag = uniqueClickTag;
    }
}
