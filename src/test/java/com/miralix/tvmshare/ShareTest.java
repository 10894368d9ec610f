/*
 * Checks that asking for a WeChat share logs one Umeng event without attributes and then shows the
 * not-installed toast, since no WeChat client exists under Robolectric.
 */
package com.miralix.tvmshare;

import static org.junit.Assert.assertEquals;

import com.miralix.statistics.ShadowMobclickAgent;
import com.miralix.tvmshare.util.TvmShareSdkUtil;
import com.miralix.xiaomailife.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.friends.Wechat;

@Config(shadows = ShadowMobclickAgent.class)
public class ShareTest extends AppTest {

    @Test
    public void weChatShareIsCountedAndRefusedWithoutTheClient() {
        // The shadow's list is static, so events left by earlier tests are dropped first.
        ShadowMobclickAgent.events.clear();
        TvmShareSdkUtil.sharePlatFormUtils(app, 1, "今日好物", "http://127.0.0.1:18080/h5/shop.html", "小麦商城",
                "http://127.0.0.1:18080/img/601001.jpg", Wechat.NAME, 4, null);
        assertEquals("未安装此客户端", ShadowToast.getTextOfLatestToast());
        // Exactly one event is expected, in the short form used when no attribute map is given.
        assertEquals("[share_wechat]", ShadowMobclickAgent.events.toString());
    }
}
