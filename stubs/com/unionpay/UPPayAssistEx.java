package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay payment control (com.unionpay, not served by any registry): starts the
 * given pay activity for result with the transaction number (tn) and mode. The answer comes back
 * to the caller's onActivityResult with extra "pay_result" (success, fail or cancel).
 */
public final class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static int startSamsungPay(Activity activity, Class payActivity, String spId, String sysProvider,
                                      String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
