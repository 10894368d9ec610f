package com.belnelor.feifanpay.webview;

import android.app.Activity;

/**
 * Base of the SDK's activities.
 */
public class BaseActivity extends Activity {
}
