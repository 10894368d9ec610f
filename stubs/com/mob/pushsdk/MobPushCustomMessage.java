/*
 * Stand-in for the MobPush SDK's custom message (not served); the stand-in never delivers one.
 */
package com.mob.pushsdk;

public class MobPushCustomMessage {
}
