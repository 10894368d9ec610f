/*
 * Carries an orientation change request: an int navbar_hidden value, an orientation string, and
 * the action, h5tag and uniqueClickTag. The constructor fills every field, and setters replace
 * them with no range or format check.
 */
package com.miralix.yaoweblibrary.event;

/**
 * 横竖屏自定义事件
 */
public class SetOrientationEvent {
    private String orientation;
    private int navbar_hidden;
    private String action;
    private String h5tag;
    private String uniqueClickTag;

    /**
     * The int comes first, then orientation, then the three tag strings.
     */
    public SetOrientationEvent(int navbar_hidden, String orientation, String action, String h5tag, String uniqueClickTag){
        this.navbar_hidden = navbar_hidden;
        this.orientation = orientation;
        this.action = action;
        this.h5tag = h5tag;
        this.uniqueClickTag = uniqueClickTag;
    }

    public String getOrientation() { return orientation; }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    /**
     * The accessor names drop the underscore: getNavbarHidden and setNavbarHidden map to
     * navbar_hidden.
     */
    public int getNavbarHidden(){
        return navbar_hidden;
    }

    public void setNavbarHidden(int navbar){
        this.navbar_hidden = navbar;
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
