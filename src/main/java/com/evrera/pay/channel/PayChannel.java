package com.evrera.pay.channel;

import android.content.Intent;
import android.os.Bundle;

/**
 * Host activity events a payment channel may take part in.
 */
public interface PayChannel {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onHostCreate(Bundle savedInstanceState);

    void onHostResume();

    void onHostPause();

    void onHostDestroy();

    boolean onHostBackPressed();
}
