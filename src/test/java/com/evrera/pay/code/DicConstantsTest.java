package com.evrera.pay.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evrera.pay.channel.AlipayChannel;
import com.evrera.pay.channel.SamsungChannel;
import com.evrera.pay.channel.UpayChannel;
import com.evrera.pay.channel.WechatChannel;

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
        assertFalse(DicConstants.isResultFinish(null));

        Intent intent = DicConstants.getIntentForCode("samsung", "0400",
                Collections.<String, Object>singletonMap("pay_result", "fail"));
        assertEquals("0400", intent.getStringExtra("code"));
        assertEquals("支付失败", intent.getStringExtra("msg"));
        assertEquals("samsung", intent.getStringExtra("channel"));
        assertEquals("fail", new JSONObject(intent.getStringExtra("channel_data")).getString("pay_result"));
    }

    @Test
    public void channelsAreChosenByNameAndProductId() {
        assertEquals(AlipayChannel.class.getName(), DicConstants.createChannelModelFromName("alipay").getChannelClassName());
        assertEquals(UpayChannel.class.getName(), DicConstants.createChannelModelFromName("upay").getChannelClassName());
        assertEquals(SamsungChannel.class.getName(), DicConstants.createChannelModelFromName("samsung").getChannelClassName());
        assertEquals(WechatChannel.class.getName(), DicConstants.createChannelModelFromName("wx").getChannelClassName());
        assertNull(DicConstants.createChannelModelFromName("wechat"));
        assertEquals("upay", DicConstants.createChannelModelFromProductId(DicConstants.ProductId_Upay).getName());
    }
}
