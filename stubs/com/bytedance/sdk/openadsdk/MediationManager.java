// Stand-in for the GroMore ad SDK: an ad's mediation manager — readiness, template kind and the eCPM it bids and shows at.
package com.bytedance.sdk.openadsdk;

public final class MediationManager {

    private final MediationEcpmInfo ecpmInfo = new MediationEcpmInfo(StandInAds.SDK_NAME, StandInAds.ecpm());

    private volatile boolean shown;

    private volatile boolean destroyed;

    MediationManager() {
    }

    /** An ad can be shown once, and not after destroy. */
    public boolean isReady() {
        return !shown && !destroyed;
    }

    /** Every stand-in ad is a template ad: the SDK renders its view. */
    public boolean isExpress() {
        return true;
    }

    public MediationEcpmInfo getBestEcpm() {
        return ecpmInfo;
    }

    /** The eCPM the ad was shown at; null until it is shown. */
    public MediationEcpmInfo getShowEcpm() {
        return shown ? ecpmInfo : null;
    }

    public void destroy() {
        destroyed = true;
    }

    void markShown() {
        shown = true;
    }
}
