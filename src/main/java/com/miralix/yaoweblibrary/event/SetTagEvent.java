/*
 * Holds an int tag, a callback name and the action, h5tag and uniqueClickTag. All fields are set
 * once by the constructor and can be replaced by setters without checks.
 */
package com.miralix.yaoweblibrary.event;

/**
 * 埋点自定义事件
 */
public class SetTagEvent {

    private String callbackfunc;
    private int tag;
    private String action;
    private String h5tag;
    private String uniqueClickTag;

    /**
     * The int tag comes first, then the callback, action, h5tag, uniqueClickTag.
     */
    public SetTagEvent(int tag, String callbackfunc, String action, String h5tag, String uniqueClickTag){
        this.tag = tag;
        this.callbackfunc = callbackfunc;
        this.action = action;
        this.h5tag = h5tag;
        this.uniqueClickTag = uniqueClickTag;
    }

    /**
     * callbackfunc is reached through getCallback and setCallback, not through a name matching the
     * field.
     */
    public String getCallback() { return callbackfunc; }

    public void setCallback(String callbackfunc) {
        this.callbackfunc = callbackfunc;
    }

    public int getTag(){
        return tag;
    }

    public void setTag(int tag){
        this.tag = tag;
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
