// Stand-in for the GroMore ad SDK: a reward video ad. showRewardVideoAd lays a solid placeholder block over the
// activity and plays show, video complete, reward verify, reward arrived, then close (which takes the block away),
// posted on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public final class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final MediationManager mediationManager = new MediationManager();

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        View block = StandInAds.cover(activity, "Reward video ad", 0xFF6A1B9A, v -> l.onAdVideoBarClick());
        mediationManager.markShown();
        StandInAds.post(l::onAdShow);
        StandInAds.post(l::onVideoComplete);
        StandInAds.post(() -> l.onRewardVerify(true, 1, "reward", 0, null));
        StandInAds.post(() -> l.onRewardArrived(true, 0, new Bundle()));
        StandInAds.post(() -> {
            StandInAds.uncover(block);
            l.onAdClose();
        });
    }
}
