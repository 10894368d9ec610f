/*
 * Stand-in for the MobPush SDK's notification message (not served): what a notification that
 * opens the app carries in its "msg" extra, with the extras it was sent with.
 */
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

public class MobPushNotifyMessage implements Serializable {

    private HashMap<String, String> extrasMap;

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }
}
