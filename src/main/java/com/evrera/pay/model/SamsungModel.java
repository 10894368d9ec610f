/*
 * Holds the tn value from the server's answer for its channel.
 */
package com.evrera.pay.model;

public class SamsungModel extends PayModel {

    private String tn;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
