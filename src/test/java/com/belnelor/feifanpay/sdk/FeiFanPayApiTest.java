/*
 * Checks with Robolectric which activity FeiFanPayApi.pay starts, depending on which packages the
 * shadow package manager reports as launchable. It also checks that handleIntent turns the
 * resulting intent into a FeiFanPayResult. Each test builds a request, optionally installs
 * packages, calls pay and reads the next started activity from the host's shadow.
 */
package com.belnelor.feifanpay.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.belnelor.feifanpay.entity.FeiFanPayRequest;
import com.belnelor.feifanpay.entity.FeiFanPayResult;
import com.miralix.xiaomailife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * FeiFan pay picks the pay app, else the wallet, else the web cashier (see FusedPayTest), and
 * handleIntent turns the answer into onResponse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeiFanPayApiTest {

    /**
     * Field initializer, so JUnit's fresh instance per test method gives every test its own set-up
     * host activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private FeiFanPayRequest request() {
        FeiFanPayRequest request = new FeiFanPayRequest();
        request.setBillOrderNo("B-1");
        request.setMerchantCode("MC");
        request.setAppID("APP");
        // The callback scheme id is a class name; the answer intent below targets it.
        request.setCallbackSchemeId("com.example.ResultActivity");
        return request;
    }

    /**
     * Registers a launcher activity for the package named by the string resource, which makes that
     * package appear installed to the code under test.
     */
    private void install(int packageSetting) throws Exception {
        String packageName = host.getString(packageSetting);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packageManager = shadowOf(host.getPackageManager());
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    /**
     * Builds a new API per call and returns the intent pay started, or null if it started none.
     */
    private Intent paid(FeiFanPayRequest request) {
        FeiFanPayApiFactory.createFeiFanPayApi(host).pay(request);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void payPrefersTheAppThenTheWallet() throws Exception {
        // With only the wallet installed, pay targets the wallet and hands the request over as the
        // key_pay_request parcelable.
        install(R.string.feifan_wallet_package);
        Intent wallet = paid(request());
        assertEquals(host.getString(R.string.feifan_wallet_package), wallet.getComponent().getPackageName());
        assertEquals("B-1", ((FeiFanPayRequest) wallet.getParcelableExtra("key_pay_request")).getBillOrderNo());

        // Once the pay app is installed as well, pay chooses it over the wallet.
        install(R.string.feifan_app_package);
        assertEquals(host.getString(R.string.feifan_app_package), paid(request()).getComponent().getPackageName());
    }

    @Test
    public void incompleteRequestIsAnsweredWith300() {
        FeiFanPayRequest request = request();
        // An empty app id makes the request incomplete, so pay answers at once instead of opening
        // a pay app.
        request.setAppID("");
        final FeiFanPayResult[] response = new FeiFanPayResult[1];

        Intent answer = paid(request);
        // The intent pay started is fed back to handleIntent, just as the callback activity would
        // receive it.
        FeiFanPayApiFactory.createFeiFanPayApi(host).handleIntent(answer, result -> response[0] = result);

        // The answer goes to the request's callback activity and carries status 300, the order
        // number and the message 参数不全.
        assertEquals("com.example.ResultActivity", answer.getComponent().getClassName());
        assertEquals("300", response[0].getResultStatus());
        assertEquals("B-1", response[0].getBillOrderId());
        assertEquals("参数不全", response[0].getResultMessage());
    }
}
