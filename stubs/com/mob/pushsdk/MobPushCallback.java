/*
 * Stand-in for the MobPush SDK's result callback (not served).
 */
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T result);
}
