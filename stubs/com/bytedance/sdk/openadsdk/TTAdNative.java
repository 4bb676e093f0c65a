// Stand-in for the GroMore ad SDK: the ad loader. Every load answers on the main thread with one ad per requested
// count, or, when the setting gromore.fail.code holds an int, with that error code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The stand-in answers at once, well within timeout (ms). */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        StandInAds.log("loadSplashAd " + adSlot + ", timeout " + timeout);
        StandInAds.post(() -> {
            Integer failCode = StandInAds.failCode();
            if (failCode != null) {
                listener.onSplashLoadFail(new CSJAdError(failCode, StandInAds.failMessage(failCode)));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        StandInAds.log("loadFeedAd " + adSlot);
        StandInAds.post(() -> {
            Integer failCode = StandInAds.failCode();
            if (failCode != null) {
                listener.onError(failCode, StandInAds.failMessage(failCode));
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            // An adCount of 0 or below still yields one ad, and the full count always arrives
            // (adCount 3 gives three ads sized by the slot), where the SDK may fill fewer.
            for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                ads.add(new TTFeedAd(context, adSlot.expressViewWidth, adSlot.expressViewHeight));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        StandInAds.log("loadFullScreenVideoAd " + adSlot);
        StandInAds.post(() -> {
            Integer failCode = StandInAds.failCode();
            if (failCode != null) {
                listener.onError(failCode, StandInAds.failMessage(failCode));
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            // Both cached callbacks follow the load in the same main-thread task, with nothing
            // downloaded; the SDK reports caching once the video has been fetched.
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        StandInAds.log("loadRewardVideoAd " + adSlot);
        StandInAds.post(() -> {
            Integer failCode = StandInAds.failCode();
            if (failCode != null) {
                listener.onError(failCode, StandInAds.failMessage(failCode));
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }
}
