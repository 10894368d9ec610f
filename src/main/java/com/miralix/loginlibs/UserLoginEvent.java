package com.miralix.loginlibs;

/**
 * Posted on the EventBus when a login (WeChat, mobile or bind) has saved the user.
 */
public class UserLoginEvent {
}
