package com.miralix.yaoweblibrary.event;

/**
 * Carries an image request: target width and height, a crop flag, and the action, h5tag and
 * uniqueClickTag. The constructor sets all six fields, and the paired getters and setters replace
 * them without validation, so zero or negative sizes are kept as given.
 */
public class GetImagesEvent {
    private int imgWidth;
    private int imgHeight;
    private boolean isCrop;
    private String action;
    private String uniqueClickTag;
    private String h5tag;

    /**
     * The parameter order is width, height, crop, action, h5tag, uniqueClickTag. Width and height
     * are both ints, so swapping them compiles unnoticed.
     */
    public GetImagesEvent(int imgWidth,int imgHeight,boolean isCrop, String action, String h5tag,String uniqueClickTag){
        this.imgWidth=imgWidth;
        this.imgHeight=imgHeight;
        this.isCrop=isCrop;
        this.action=action;
        this.h5tag = h5tag;
        this.uniqueClickTag = uniqueClickTag;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    /**
     * The crop flag is read through getIsCrop and written through setIsCrop.
     */
    public boolean getIsCrop() {
        return isCrop;
    }

    public void setIsCrop(boolean isCrop) {
        this.isCrop = isCrop;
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
