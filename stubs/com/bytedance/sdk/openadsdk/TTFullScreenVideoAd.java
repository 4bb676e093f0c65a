// Stand-in for the GroMore ad SDK: a full-screen video ad. showFullScreenVideoAd lays a solid placeholder block over
// the activity and plays show, video complete, then close (which takes the block away), posted on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public final class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final MediationManager mediationManager = new MediationManager();

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        View block = StandInAds.cover(activity, "Full-screen video ad", 0xFF2E7D32, v -> l.onAdVideoBarClick());
        mediationManager.markShown();
        StandInAds.post(l::onAdShow);
        StandInAds.post(l::onVideoComplete);
        StandInAds.post(() -> {
            StandInAds.uncover(block);
            l.onAdClose();
        });
    }
}
