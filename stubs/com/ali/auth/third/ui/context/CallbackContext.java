/*
 * Stand-in for the Alibaba auth SDK's result hook (not served): it starts no sign-in, so no
 * activity result is its own.
 */
package com.ali.auth.third.ui.context;

import android.content.Intent;

public final class CallbackContext {

    private CallbackContext() {
    }

    /**
     * Does nothing in this stub, unlike the Alibaba auth SDK, which handles its sign-in results
     * here.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
