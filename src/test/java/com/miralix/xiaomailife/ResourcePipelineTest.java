package com.miralix.xiaomailife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.miralix.baselibs.manager.ClipMsgManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ResourcePipelineTest extends AppTest {

    @Test
    public void generatedIdsResolveAndClipboardRoundTrips() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("小麦生活", context.getString(R.string.app_name));
        assertEquals("Theme.AppCompat.Light.NoActionBar",
                context.getResources().getResourceEntryName(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));

        ClipMsgManager clip = ClipMsgManager.getInstance(context);
        clip.setClipData("");
        assertNull(clip.getClipData());
        clip.setClipData("coupon 42");
        assertEquals("coupon 42", clip.getClipData());
    }
}
