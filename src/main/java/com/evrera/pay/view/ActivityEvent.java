/*
 * Each method mirrors one host lifecycle step, so a page can react without being an Activity; only
 * back returns a value.
 */
package com.evrera.pay.view;

import android.os.Bundle;

/**
 * Host activity lifecycle events that UmfPayActivity passes on to its current page.
 */
public interface ActivityEvent {

    void onHostCreate(Bundle savedInstanceState);

    void onHostContentView();

    void onHostResume();

    void onHostPause();

    void onHostDestroy();

    /**
     * @return true when the page handled the back key
     */
    boolean onHostBackPressed();
}
