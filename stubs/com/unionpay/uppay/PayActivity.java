package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for UnionPay's pay activity (com.unionpay, not served by any registry). No UnionPay or
 * Samsung Pay is on this device, so it finishes at once with extra pay_result "fail"; only a
 * test's own call to {@link #answerNext} makes the next one answer otherwise.
 */
public class PayActivity extends Activity {

    private static String nextPayResult;
    private static String nextResultData;

    public static void answerNext(String payResult, String resultData) {
        nextPayResult = payResult;
        nextResultData = resultData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", nextPayResult == null ? "fail" : nextPayResult);
        if (nextResultData != null) {
            data.putExtra("result_data", nextResultData);
        }
        nextPayResult = null;
        nextResultData = null;
        setResult(RESULT_OK, data);
        finish();
    }
}
