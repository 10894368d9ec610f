/*
 * Wraps a Baidu reward-video ad for one listener: the constructor builds the ad, loadVideoAd
 * fetches a video, and showIncentivizedAD stores the event and shows it. SDK callbacks report to
 * the listener only while a show is pending. Closing the ad ends the pending state, reports the
 * reward and loads the next video.
 */
package com.miralix.baselibs.instance;

import android.content.Context;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.yaoweblibrary.event.GetNewsVideoADEvent;

public class TvmIncentivizedAD {
    private String TAG = "TvmIncentivizedAD";
    private Context mContext;
    private TvmIncentivizedADListener listener;
    public RewardVideoAd mRewardVideoAd;
    /**
     * Set by showAd and cleared only in onAdClose, so callbacks that arrive before the close
     * report through onVideoFailed.
     */
    private boolean rewardPending = false;
    /**
     * Last event passed to showIncentivizedAD, handed back in every onVideoFailed call.
     */
    private GetNewsVideoADEvent videoEvent;

    public interface TvmIncentivizedADListener {
        void onAdReward();
        void onVideoAdFinish(String typeName);
        void onVideoFailed(int type, GetNewsVideoADEvent videoEvent);
    }

    public TvmIncentivizedAD(Context context, TvmIncentivizedADListener listener) {
        this.mContext = context;
        this.listener = listener;
        initRewardVideoAd(mContext);
    }

    public void showIncentivizedAD(GetNewsVideoADEvent videoEvent) {
        this.videoEvent = videoEvent;
        showAd();
    }

    private void initRewardVideoAd(Context context) {
        mRewardVideoAd = new RewardVideoAd(context, "YOUR_BAIDU_REWARD_VIDEO_AD_ID", new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {
                // 视频下载成功
                LogUtil.e("devlog-->>>", "广告下载成功");
                // During a pending show, a finished download is reported with code 0, the same
                // code as onAdShow; download and request failures use -1.
                if (rewardPending) {
                    listener.onVideoFailed(0,videoEvent);
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                // 视频下载失败
                LogUtil.e("devlog--->>>", "广告下载失败");
                if (rewardPending) {
                    listener.onVideoFailed(-1,videoEvent);
                }
            }

            @Override
            public void onAdShow() {
                // 广告展示，视频开始播放
                LogUtil.e("devlog-->>>", "广告展示");
                if (rewardPending) {
                    listener.onVideoFailed(0,videoEvent);
                }
            }

            @Override
            public void onAdClick() {
                // 广告被点击
                LogUtil.e(TAG, "onAdClick");
            }

            @Override
            public void onAdClose() {
                // 视频关闭，发放奖励并预加载下一个
                LogUtil.e(TAG, "onAdClose");
                // Cleared first, then the reward is sent and the next video is requested, so an ad
                // is loading for the following show.
                rewardPending = false;
                notifyReward();
                loadVideoAd();
            }

            @Override
            public void onAdFailed(String reason) {
                // 广告请求失败
                LogUtil.e("devlog-->>>", "获取广告失败 = " + reason);
                if (rewardPending) {
                    listener.onVideoFailed(-1,videoEvent);
                }
            }
        });
    }

    private void showAd() {
        if (mRewardVideoAd!=null) {
            rewardPending = true;
            mRewardVideoAd.show();
        }
    }

    /**
     * Unlike the failure callbacks, this path checks for a null listener.
     */
    private void notifyReward() {
        if (listener != null) {
            listener.onAdReward();
        }
    }

    public void loadVideoAd() {
        if (mRewardVideoAd!=null) {
            mRewardVideoAd.load();
        }
    }

    /**
     * Drops the ad reference; afterwards showAd and loadVideoAd do nothing until a new instance is
     * built.
     */
    public void destoryAD() {
        mRewardVideoAd = null;
    }
}
