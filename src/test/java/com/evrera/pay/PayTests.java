/*
 * Helpers the UMF tests share, in the order they are called. startPayServer opens PayServer on the
 * port of the umf_pay_server_url resource. initUmf initialises UmfPay and stores the server's
 * certificate. pay calls UmfPay.pay from a CallerActivity and builds the UmfPayActivity it
 * launched. finishInto waits for that activity to finish and passes its result to the caller.
 * reset stops the server and nulls UmfContext.context, so the next test starts uninitialised.
 * idleUntil is the polling loop the others rely on while HTTP and background work run on other
 * threads.
 */
package com.evrera.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrera.pay.code.UmfContext;
import com.evrera.pay.sdk.UmfPay;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;
import com.evrera.pay.util.CaHelper;
import com.miralix.xiaomailife.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stubserver.PayServer;

/**
 * Shared steps of the UMF pay tests: the caller activity, the stand-in server, and running a pay.
 */
public final class PayTests {

    /** The merchant's activity: keeps what its onActivityResult got. */
    public static class CallerActivity extends Activity {
        /**
         * These fields are filled only when a test calls receiveResult on this activity's shadow;
         * data stays null until then.
         */
        public int requestCode;
        public int resultCode;
        public Intent data;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    private PayTests() {
    }

    /** Starts the stand-in pay server on the port of the SDK's setting. */
    public static void startPayServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the port of the configured URL is used, so the server listens on the port the SDK
        // connects to.
        PayServer.start(URI.create(context.getString(R.string.umf_pay_server_url)).getPort());
    }

    /** The app's start: UmfPay.init, and the SDK keeps the (stand-in) server's certificate. */
    public static void initUmf() {
        UmfPay.init(RuntimeEnvironment.getApplication());
        // The certificate is stored under PayServer.CERT_ID. UmfHttpManagerTest shows that answers
        // are checked against it and that a failed check removes it.
        new CaHelper().saveCertificate(PayServer.certificateHex(), PayServer.CERT_ID);
    }

    public static void reset() {
        PayServer.stop();
        // Setting UmfContext.context back to null by reflection undoes UmfPay.init; UmfPayTest's
        // no-init case depends on this after an earlier test has initialised the SDK.
        ReflectionHelpers.setStaticField(UmfContext.class, "context", null);
    }

    public static UmfRequest request(String channel) {
        UmfRequest request = new UmfRequest();
        // Every field is fixed and only the channel changes between tests.
        request.merId = "60000100";
        request.merCustId = "user-1";
        request.tradeNo = "T20240101001";
        request.amount = "100";
        request.sign = "order-sign";
        request.channel = channel;
        return request;
    }

    /** Runs the main looper until done, while other threads (HTTP, async tasks) work. */
    public static void idleUntil(BooleanSupplier done) {
        // The wait is budgeted at ten seconds. Each pass sleeps 10 ms so other threads can
        // progress, drains the main looper, and then checks done again.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Robolectric runs queued main-looper work only when idled, so without this call,
            // callbacks posted from background threads would never run.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static CallerActivity caller() {
        return Robolectric.buildActivity(CallerActivity.class).setup().get();
    }

    /** UmfPay.pay from the caller, then the UmfPayActivity it started for result. */
    public static UmfPayActivity pay(CallerActivity caller, UmfRequest request) {
        UmfPay.pay(caller, request);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // UmfPayActivity must be started for result with UmfPay.REQUEST_CODE; that code is what
        // the caller's onActivityResult later receives.
        assertEquals(UmfPay.REQUEST_CODE, started.requestCode);
        // The recorded intent is replayed into a real UmfPayActivity, and setup() runs its create,
        // start and resume.
        return Robolectric.buildActivity(UmfPayActivity.class, started.intent).setup().get();
    }

    /** Waits until the pay activity finishes and hands its result back to the caller. */
    public static void finishInto(UmfPayActivity payActivity, CallerActivity caller) {
        idleUntil(payActivity::isFinishing);
        ShadowActivity shadow = shadowOf(payActivity);
        // receiveResult matches this intent against the recorded startActivityForResult call to
        // find the request code. It then calls the caller's onActivityResult with the pay
        // activity's result code and result intent.
        shadowOf(caller).receiveResult(new Intent(caller, UmfPayActivity.class), shadow.getResultCode(),
                shadow.getResultIntent());
    }
}
