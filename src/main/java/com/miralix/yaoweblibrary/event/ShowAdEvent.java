/*
 * Holds showAd, h5Method, tvmid, action, h5tag and uniqueClickTag, all Strings. The constructor
 * fills them, and the accessors assign or return them unchanged.
 */
package com.miralix.yaoweblibrary.event;

/**
 * show自定义事件
 */
public class ShowAdEvent {

    private String h5Method;
    private String tvmid;
    private String showAd;
    private String action;
    private String h5tag;
    private String uniqueClickTag;

    /**
     * The order is showAd, h5Method, tvmid, action, h5tag, uniqueClickTag. Because all six
     * parameters are Strings, a misordered call still compiles.
     */
    public ShowAdEvent(String showAd, String h5Method, String tvmid, String action, String h5tag, String uniqueClickTag){
        this.showAd = showAd;
        this.h5Method = h5Method;
        this.tvmid = tvmid;
        this.action = action;
        this.h5tag = h5tag;
        this.uniqueClickTag = uniqueClickTag;
    }

    public String getH5Method() { return h5Method; }

    public void setH5Method(String h5Method) {
        this.h5Method = h5Method;
    }

    public String getshowAd(){
        return showAd;
    }

    /**
     * The setters for showAd and tvmid carry an extra "Ad" in their names, so they do not pair by
     * name with getshowAd and getTvmid.
     */
    public void setAdShowAd(String showad){
        this.showAd = showad;
    }

    public String getTvmid() {
        return tvmid;
    }

    public void setAdTvmid(String tvmid) {
        this.tvmid = tvmid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUniqueClickTag() { return uniqueClickTag; }

    public void setUniqueClickTag(String uniqueClickTag) {
        this.uniqueClickTag = uniqueClickTag;
    }

    public String getH5Tag() {
        return h5tag;
    }

    public void setH5Tag(String h5tag) {
        this.h5tag = h5tag;
    }
}
