/*
 * Robolectric shadow of MobclickAgent whose two onEvent overloads append to one static list, so
 * the list's order is the order of the calls and tests compare it as a whole.
 */
package com.miralix.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records the events the app hands Umeng (without init, Umeng keeps nothing a test can read):
 * the name, and the attributes after a "|" when there are any.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    /**
     * Static and shared by every test in the JVM, so each test clears it before acting; an entry
     * with attributes reads as the name, a bar, then the map's toString.
     */
    public static final List<String> events = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String event) {
        events.add(event);
    }

    @Implementation
    protected static void onEvent(Context context, String event, Map<String, String> map) {
        events.add(event + "|" + map);
    }
}
