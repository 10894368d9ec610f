/*
 * Launches the app through AppTest and follows it to HomeActivity, then asks each ad helper for an
 * ad: an interstitial, an incentivized video, and Baidu and GDT news ad data. Listeners record
 * their outcomes in a shared list, and waitFor polls until exactly two have arrived, the
 * interstitial closing and the video failing. The news lookups return null before and after, and
 * HomeActivity must still be running at the end.
 */
package com.miralix.adlibs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miralix.adlibs.model.AdInfoBean;
import com.miralix.adlibs.utils.ShowBaiduNewsADUtils;
import com.miralix.adlibs.utils.ShowInterstitialADUtils;
import com.miralix.baselibs.utils.ShowIncentivizedADUtils;
import com.miralix.mainlibs.home.HomeActivity;
import com.miralix.xiaomailife.AppTest;
import com.miralix.yaoweblibrary.event.GetNewsVideoADEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AdsTest extends AppTest {

    @Test
    public void everyAdEndsWithNoAdAndTheAppGoesOn() throws Exception {
        launch(null);
        HomeActivity home = follow(HomeActivity.class);

        // Filled from the ad callbacks. The wait below ends only when exactly two entries exist,
        // so it depends on each path reporting exactly once.
        final List<String> outcomes = new ArrayList<>();
        ShowInterstitialADUtils.getInstance().setMyInstlADListener(new ShowInterstitialADUtils.MyInterstitialADListener() {
            @Override
            public void onAdShow() {
                outcomes.add("interstitial shown");
            }

            @Override
            public void onAdClosed() {
                outcomes.add("interstitial over");
            }
        });
        // A blank AdInfoBean is passed. With two outcomes that include the close and the video
        // failure, onAdShow must not have fired.
        ShowInterstitialADUtils.getInstance().showInterstitialAd(ShowInterstitialADUtils.THE_INTERSTITIAL_AD_TYPE, home, new AdInfoBean());

        ShowIncentivizedADUtils.getInstance(home).setShowIncentiviedADListener(new ShowIncentivizedADUtils.IncentiviedADListener() {
            @Override
            public void onVideoListener(String err, GetNewsVideoADEvent event) {
                outcomes.add("video " + err);
            }

            @Override
            public void onVideoFailed(int code, GetNewsVideoADEvent event) {
                outcomes.add("video failed");
            }
        });
        // Of the listener's two paths, onVideoFailed is expected here; onVideoListener would add a
        // third entry and the count check would no longer hold.
        ShowIncentivizedADUtils.getInstance(home).showIncentivizedAD(home, new GetNewsVideoADEvent("ok", "fail", "tvm-ad-1", "video", "page", "tag"));

        // getADData returns null straight away for both sources, before any of the other ad work
        // finishes.
        assertNull(ShowBaiduNewsADUtils.getInstance().getADData(home, "baidu", "1"));
        assertNull(ShowBaiduNewsADUtils.getInstance().getADData(home, "gdt", "1"));

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcomes.size() == 2;
            }
        });
        assertTrue(outcomes.contains("interstitial over"));
        assertTrue(outcomes.contains("video failed"));
        // Asked again after the other ads settle, with 2 as the last argument, the Baidu lookup is
        // still null.
        assertNull(ShowBaiduNewsADUtils.getInstance().getADData(home, "baidu", "2"));
        assertFalse(home.isFinishing());
    }
}
