// Stand-in for the GroMore ad SDK: a template feed ad. Its view is a solid placeholder block with a close mark;
// render() plays render success, then show (posted on the main thread); the close mark plays the dislike
// callback's show, then selected; a click on the block is a click on the ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public final class TTFeedAd {

    /** Height in dp of the block when the slot leaves the height to the ad. */
    private static final float DEFAULT_HEIGHT_DP = 100f;

    private final MediationManager mediationManager = new MediationManager();

    private final FrameLayout adView;

    private final float widthDp;

    private final float heightDp;

    private MediationExpressRenderListener renderListener;

    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTFeedAd(Context context, float expressWidthDp, float expressHeightDp) {
        heightDp = expressHeightDp > 0 ? expressHeightDp : DEFAULT_HEIGHT_DP;
        widthDp = expressWidthDp > 0 ? expressWidthDp
                : context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density;
        adView = StandInAds.placeholder(context, "Feed ad", 0xFF1565C0, v -> {
            if (renderListener != null) {
                renderListener.onAdClick();
            }
        });
        adView.setMinimumHeight(StandInAds.dp(context, heightDp));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setTextSize(20f);
        int pad = StandInAds.dp(context, 8f);
        close.setPadding(pad, 0, pad, 0);
        close.setOnClickListener(v -> {
            if (dislikeCallback == null) {
                return;
            }
            TTAdDislike.DislikeInteractionCallback callback = dislikeCallback;
            StandInAds.post(callback::onShow);
            StandInAds.post(() -> callback.onSelected(0, "close", false));
        });
        adView.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getAdView() {
        return adView;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    /** The stand-in needs no activity for its dislike: the close mark answers at once. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        StandInAds.post(() -> {
            if (renderListener != null) {
                renderListener.onRenderSuccess(adView, widthDp, heightDp, true);
            }
        });
        StandInAds.post(() -> {
            mediationManager.markShown();
            if (renderListener != null) {
                renderListener.onAdShow();
            }
        });
    }

    public void destroy() {
        mediationManager.destroy();
    }
}
