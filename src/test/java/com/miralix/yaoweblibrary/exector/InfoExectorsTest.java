/*
 * Asks the info exectors for device facts and checks each answer against what the test first
 * planted in Robolectric's shadows. Those facts are the telephony device id, the secure
 * ANDROID_ID, the active network and the Wi-Fi connection. encrypt is checked by decrypting its
 * answer with AESYaoWebUtils and FIXED_B3_KEY, not by comparing cipher text. Each fact is set
 * before the call that reads it.
 */
package com.miralix.yaoweblibrary.exector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.miralix.yaoweblibrary.YaoWebPage;
import com.miralix.yaoweblibrary.utils.AESYaoWebUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;

/** Exectors that answer the page with facts of the device or work done here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoExectorsTest {

    @Test
    public void encryptAnswersTheAesCipherText() throws Exception {
        YaoWebPage page = new YaoWebPage();

        String id = page.call(YaoWebPage.message("encrypt", 1, new JSONObject().put("str", "13800138000")));

        // The answer's value is Base64 without line wraps. Decrypting it with the same key must
        // give back the input string.
        byte[] cipher = Base64.decode(new JSONObject(page.awaitReply(id)).getString("value"), Base64.NO_WRAP);
        assertEquals("13800138000", new String(AESYaoWebUtils.decrypt(AESYaoWebUtils.FIXED_B3_KEY, cipher), "UTF-8"));
    }

    @Test
    public void deviceInfoAnswersImeiAndAndroidId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission, device id and ANDROID_ID are all set before the page is built and before
        // the exector runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        YaoWebPage page = new YaoWebPage();

        // This answer is read at once, with reply rather than awaitReply.
        JSONObject info = new JSONObject(page.reply(page.call(YaoWebPage.message("get_device_info", 1, new JSONObject()))));

        assertEquals("861234567890123", info.getString("imei"));
        assertEquals("a1b2c3d4", info.getString("android_id"));
    }

    @Test
    public void netStatusAnswersTheKindOfNetwork() throws Exception {
        YaoWebPage page = new YaoWebPage();
        ConnectivityManager connectivity = (ConnectivityManager) page.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row holds the network type, the mobile subtype and the expected status: Wi-Fi gives
        // 1, EDGE 2, UMTS 3 and LTE 4.
        int[][] networks = {{ConnectivityManager.TYPE_WIFI, 0, 1}, {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, 2},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, 3}, {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 4}};
        for (int[] network : networks) {
            // The same page is asked again for each network, so the exector must read the active
            // network at every call.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    network[0], network[1], true, NetworkInfo.State.CONNECTED));
            assertEquals(network[2], status(page, "get_net_status"));
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // No active network gives status 0.
        assertEquals(0, status(page, "get_net_status"));
    }

    @Test
    public void ipAnswersTheWifiAddress() throws Exception {
        YaoWebPage page = new YaoWebPage();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The address is set through a WifiInfo setter by reflection. The exector must answer it
        // as dotted text.
        ReflectionHelpers.callInstanceMethod(wifi, "setInetAddress",
                ReflectionHelpers.ClassParameter.from(InetAddress.class, InetAddress.getByName("192.168.1.23")));
        // Set on the application context's WifiManager, the one this test expects the exector to
        // query.
        shadowOf((WifiManager) page.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        String id = page.call(YaoWebPage.message("get_ip", 1, new JSONObject()));

        assertEquals("192.168.1.23", new JSONObject(page.reply(id)).getString("ip"));
    }

    /**
     * Calls the action with empty data and callback 1, and returns the status of the immediate
     * reply.
     */
    private static int status(YaoWebPage page, String action) throws Exception {
        return new JSONObject(page.reply(page.call(YaoWebPage.message(action, 1, new JSONObject())))).getInt("status");
    }
}
