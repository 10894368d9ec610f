/*
 * Pairs a callback JSON string with a GetImagesEvent. The setters assign anything as given.
 */
package com.miralix.yaoweblibrary.event;

import android.text.TextUtils;

public class GetImageEvent {
    private String callbackJson;
    private GetImagesEvent getImagesEvent;

    /**
     * An empty json string is not stored, so the field stays null: passing "" makes
     * getCallbackJson return null. setCallbackJson("") would store "".
     */
    public GetImageEvent(String json, GetImagesEvent getImagesEvent) {
        if (!TextUtils.isEmpty(json)){
            this.callbackJson = json;
        }
        if (getImagesEvent != null){
            this.getImagesEvent = getImagesEvent;
        }
    }

    public void setGetImagesEvent(GetImagesEvent getImagesEvent) {
        this.getImagesEvent = getImagesEvent;
    }

    public GetImagesEvent getGetImagesEvent() {
        return getImagesEvent;
    }

    public void setCallbackJson(String json) {
        this.callbackJson = json;
    }

    public String getCallbackJson() {
        return callbackJson;
    }
}
