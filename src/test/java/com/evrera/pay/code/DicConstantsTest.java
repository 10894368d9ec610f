/*
 * Calls DicConstants' static helpers directly. It checks which codes count as ok, cancel or final,
 * and how getIntentForCode packs channel, code, that code's message and an extra map into intent
 * extras.
 */
package com.evrera.pay.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DicConstantsTest {

    @Test
    public void resultCodesMapToOkCancelAndFinalResults() throws Exception {
        assertTrue(DicConstants.isResultOk("0000"));
        assertTrue(DicConstants.isResultCancel("0300"));
        assertFalse(DicConstants.isResultOk("0300"));
        assertTrue(DicConstants.isResultFinish("0406"));
        // null is accepted and gives false instead of throwing.
        assertFalse(DicConstants.isResultFinish(null));

        Intent intent = DicConstants.getIntentForCode("samsung", "0400",
                Collections.<String, Object>singletonMap("pay_result", "fail"));
        assertEquals("0400", intent.getStringExtra("code"));
        assertEquals("支付失败", intent.getStringExtra("msg"));
        assertEquals("samsung", intent.getStringExtra("channel"));
        // channel_data holds the map serialised as a JSON string, so it is parsed back before
        // pay_result is read.
        assertEquals("fail", new JSONObject(intent.getStringExtra("channel_data")).getString("pay_result"));
    }
}
