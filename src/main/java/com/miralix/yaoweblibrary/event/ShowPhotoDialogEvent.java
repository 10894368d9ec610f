/*
 * Describes a photo request: a crop flag, target width and height, a type string, and optionally
 * the action, h5tag and uniqueClickTag. The fields are read and replaced through plain accessors
 * without validation.
 */
package com.miralix.yaoweblibrary.event;

public class ShowPhotoDialogEvent {
    private boolean crop;
    private String type;
    private int width;
    private int height;
    private String action;
    private String uniqueClickTag;
    private String h5tag;

    /**
     * This shorter constructor leaves action, h5tag and uniqueClickTag null, so their getters
     * return null until the setters are called.
     */
    public ShowPhotoDialogEvent(boolean crop, int width, int height, String type){
        this.crop = crop;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    /**
     * The order is crop, width, height, type, then action, h5tag, uniqueClickTag.
     */
    public ShowPhotoDialogEvent(boolean crop, int width, int height, String type, String action, String h5tag,String uniqueClickTag){
        this.crop = crop;
        this.width = width;
        this.height = height;
        this.type = type;
        this.action = action;
        this.h5tag = h5tag;
        this.uniqueClickTag = uniqueClickTag;
    }

    /**
     * The crop flag is read with iscrop and written with setIscrop.
     */
    public boolean iscrop(){
        return crop;
    }

    public void setIscrop(boolean crop){
        this.crop = crop;
    }

    public int getWidth(){
        return width;
    }

    public void setWidth(int width){
        this.width = width;
    }

    public int getHeight(){
        return height;
    }

    public void setHeight(int height){
        this.height = height;
    }

    public String getType(){
        return type;
    }

    public void setType(String type){
        this.type = type;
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
