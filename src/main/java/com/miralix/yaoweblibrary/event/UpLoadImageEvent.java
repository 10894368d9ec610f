/*
 * Pairs a callback JSON string with the ShowPhotoDialogEvent it relates to.
 */
package com.miralix.yaoweblibrary.event;

public class UpLoadImageEvent {

    /**
     * A public field with no accessors, read and written directly.
     */
    public String callbackJson;
    private ShowPhotoDialogEvent showPhotoDialogEvent;

    /**
     * Leaves both fields null. The single-argument constructor leaves showPhotoDialogEvent null.
     */
    public UpLoadImageEvent(){

    }

    public UpLoadImageEvent(String json){
        callbackJson = json;
    }

    public UpLoadImageEvent(String json, ShowPhotoDialogEvent showPhotoDialogEvent){
        callbackJson = json;
        this.showPhotoDialogEvent = showPhotoDialogEvent;
    }

    public void setShowPhotoDialogEvent(ShowPhotoDialogEvent showPhotoDialogEvent) {
        this.showPhotoDialogEvent = showPhotoDialogEvent;
    }

    public ShowPhotoDialogEvent getShowPhotoDialogEvent() {
        return showPhotoDialogEvent;
    }
}
