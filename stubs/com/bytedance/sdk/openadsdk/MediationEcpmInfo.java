// Stand-in for the GroMore ad SDK: the eCPM of an ad and the ad network that served it.
package com.bytedance.sdk.openadsdk;

public final class MediationEcpmInfo {

    private final String sdkName;

    private final String ecpm;

    MediationEcpmInfo(String sdkName, String ecpm) {
        this.sdkName = sdkName;
        this.ecpm = ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getEcpm() {
        return ecpm;
    }
}
