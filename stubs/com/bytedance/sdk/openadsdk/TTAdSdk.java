// Stand-in for the GroMore ad SDK: entry point — init keeps the config, start reports success on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private static volatile TTAdConfig config;

    private static volatile boolean ready;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        StandInAds.log("init with " + adConfig);
    }

    /** Answers on the main thread: success once init has given a config, fail otherwise. */
    public static void start(Callback callback) {
        StandInAds.post(() -> {
            if (config == null) {
                StandInAds.log("start failed: init was not called");
                callback.fail(4000, "start called before init");
                return;
            }
            ready = true;
            StandInAds.log("start success");
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
