/*
 * Holds the url from the server's answer for the upay channel.
 */
package com.evrera.pay.model;

public class UpayModel extends PayModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
