/*
 * Plain fields with setters filled by the caller; getters exist only for addr, describe and
 * version.
 */
package com.miralix.baselibs.model;

/**
 * The newest app version the server offers; rule 1 forces the update.
 */
public class Version {

    private String addr;
    /**
     * Defaults to 0, which does not force the update.
     */
    private int rule;
    private String describe;
    private String version;
    /**
     * Only a setter exists.
     */
    private String channel;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
