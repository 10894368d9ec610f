/*
 * The single method through which a channel's result intent is delivered.
 */
package com.evrera.pay.channel;

import android.content.Intent;

/**
 * Receives a channel's result intent (see DicConstants.getIntentForCode).
 */
public interface ChannelCallback {

    void handleIntent(Intent intent);
}
