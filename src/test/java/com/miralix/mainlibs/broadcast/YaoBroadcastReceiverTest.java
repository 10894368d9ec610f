/*
 * Checks that the receiver's broadcast starts BaseService. The broadcast is delivered when the
 * main looper runs, and the receiver then starts the service.
 */
package com.miralix.mainlibs.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.miralix.baselibs.commonui.service.BaseService;
import com.miralix.xiaomailife.AppTest;

import org.junit.Test;

public class YaoBroadcastReceiverTest extends AppTest {

    @Test
    public void broadcastStartsTheKeepAliveService() {
        YaoBroadcastReceiver.sendBroadcastReceiver(app);
        // Delivery is queued on the main looper, so the looper is idled before looking for the
        // started service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BaseService.class.getName(), started.getComponent().getClassName());
    }
}
