/*
 * All five fields are final and set in constructor order, so a model never changes after creation.
 * PluginPage shows nickname as the row text and passes name to ChannelFactory when the row is
 * tapped.
 */
package com.evrera.pay.model;

/**
 * A payment channel: its name, the class that runs it, the name shown, and what must be on the
 * device for it (an app package and a library class; "" means nothing).
 */
public class ChannelModel {

    private final String name;
    private final String channelClassName;
    private final String nickname;
    private final String appPackageName;
    private final String libName;

    /**
     * The five arguments are all strings, so swapped arguments still compile; keep the order.
     */
    public ChannelModel(String name, String channelClassName, String nickname, String appPackageName,
                        String libName) {
        this.name = name;
        this.channelClassName = channelClassName;
        this.nickname = nickname;
        this.appPackageName = appPackageName;
        this.libName = libName;
    }

    public String getName() {
        return name;
    }

    public String getChannelClassName() {
        return channelClassName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getLibName() {
        return libName;
    }
}
