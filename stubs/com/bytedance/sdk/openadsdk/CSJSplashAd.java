// Stand-in for the GroMore ad SDK: a splash ad. Its view is a solid placeholder block; once that view is put into a
// window the ad plays show, then close (posted on the main thread); a click on it is a click on the ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** closeType reported when the splash ends by itself (its time is over). */
    private static final int CLOSE_TYPE_TIME_OVER = 1;

    private final MediationManager mediationManager = new MediationManager();

    private final View splashView;

    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        splashView = StandInAds.placeholder(context, "Splash ad", 0xFFE65100, v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        splashView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!mediationManager.isReady()) {
                    return;
                }
                mediationManager.markShown();
                StandInAds.post(() -> {
                    if (listener != null) {
                        listener.onSplashAdShow(CSJSplashAd.this);
                    }
                });
                StandInAds.post(() -> {
                    if (listener != null) {
                        listener.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE_TIME_OVER);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }
}
