/*
 * Holds the action, h5tag and uniqueClickTag for a payment request. It has the same shape as
 * CloseH5Event: constructor order action, h5tag, uniqueClickTag, and setters that assign without
 * checks.
 */
package com.miralix.yaoweblibrary.event;

public class ThirdPayEvent {
    private String action;
    private String uniqueClickTag;
    private String h5tag;

    public ThirdPayEvent(String action, String h5tag, String uniqueClickTag) {
        this.action = action;
        this.h5tag = h5tag;
        this.uniqueClickTag = uniqueClickTag;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUniqueClickTag() {
        return uniqueClickTag;
    }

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
