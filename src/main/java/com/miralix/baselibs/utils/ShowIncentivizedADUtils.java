/*
 * Shares one lazily created wrapper around a TvmIncentivizedAD and relays its reward, failure and
 * finish callbacks to a single registered listener. showIncentivizedAD records the request event,
 * rebuilds the ad if destoryAD cleared it, then shows it. Callbacks arriving with no listener set
 * are dropped, so the listener should be set before showing.
 */
package com.miralix.baselibs.utils;

import android.content.Context;

import com.miralix.baselibs.instance.TvmIncentivizedAD;
import com.miralix.yaoweblibrary.event.GetNewsVideoADEvent;

public class ShowIncentivizedADUtils {
    private static ShowIncentivizedADUtils instance;
    private String TAG = "ShowIncentivizedADUtils";
    private IncentiviedADListener listener;
    private TvmIncentivizedAD.TvmIncentivizedADListener rewardCallback =
            new TvmIncentivizedAD.TvmIncentivizedADListener() {
                @Override
                public void onAdReward() {
                    if (listener != null) {
                        // A reward is reported as the string "success" together with the event
                        // stored by the latest showIncentivizedAD call.
                        listener.onVideoListener("success", newsVideoEvent);
                    }
                }

                @Override
                public void onVideoFailed(int code, GetNewsVideoADEvent event) {
                    if (listener != null) {
                        listener.onVideoFailed(code, event);
                    }
                }

                @Override
                public void onVideoAdFinish(String err) {
                    if (listener != null) {
                        // The ad's finish message is forwarded unchanged as the listener's err
                        // argument.
                        listener.onVideoListener(err, newsVideoEvent);
                    }
                }
            };
    private TvmIncentivizedAD incentivizedAD;
    private GetNewsVideoADEvent newsVideoEvent;

    public ShowIncentivizedADUtils(Context context) {
        incentivizedAD = new TvmIncentivizedAD(context, rewardCallback);
    }

    /**
     * Only the context from the first call builds the instance; contexts passed later are ignored
     * here.
     */
    public static ShowIncentivizedADUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ShowIncentivizedADUtils.class) {
                if (instance == null) {
                    instance = new ShowIncentivizedADUtils(context);
                }
            }
        }
        return instance;
    }

    public void showIncentivizedAD(Context context, GetNewsVideoADEvent event) {
        // Stored before showing so callbacks from this show report this event; each later show
        // replaces it.
        this.newsVideoEvent = event;
        if (incentivizedAD == null)
            incentivizedAD = new TvmIncentivizedAD(context, rewardCallback);
        incentivizedAD.showIncentivizedAD(event);
    }

    /**
     * Does nothing after destoryAD until showIncentivizedAD has recreated the ad.
     */
    public void loadIncentivizedAd() {
        if (incentivizedAD != null)
            incentivizedAD.loadVideoAd();
    }


    public void destoryAD() {
        if (incentivizedAD != null) {
            incentivizedAD.destoryAD();
            // Clearing the field lets showIncentivizedAD build a fresh ad with its own context.
            incentivizedAD = null;
        }
    }

    public void setShowIncentiviedADListener(IncentiviedADListener listener) {
        this.listener = listener;
    }

    public interface IncentiviedADListener {
        void onVideoListener(String err, GetNewsVideoADEvent newsVideoADEvent);

        void onVideoFailed(int code, GetNewsVideoADEvent event);
    }
}
