// Stand-in for the GroMore ad SDK: the SDK's init config and its builder.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

import java.util.Arrays;

public final class TTAdConfig {

    /**
     * In this stub the config keeps the builder itself rather than copies of its values, so a
     * setter called on the builder after build() still changes what toString reports.
     */
    private final Builder builder;

    private TTAdConfig(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String toString() {
        return "TTAdConfig{appId=" + builder.appId + ", appName=" + builder.appName + ", debug=" + builder.debug
                + ", useMediation=" + builder.useMediation
                + ", directDownloadNetworkType=" + Arrays.toString(builder.directDownloadNetworkTypes)
                + ", titleBarTheme=" + builder.titleBarTheme + ", allowShowNotify=" + builder.allowShowNotify
                + ", mediationConfig=" + builder.mediationConfig + "}";
    }

    public static final class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private boolean useMediation;
        private int[] directDownloadNetworkTypes = new int[0];
        private int titleBarTheme;
        private boolean allowShowNotify;
        private MediationConfig mediationConfig;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            this.directDownloadNetworkTypes = networkTypes;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            this.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            this.allowShowNotify = allow;
            return this;
        }

        public Builder setMediationConfig(MediationConfig mediationConfig) {
            this.mediationConfig = mediationConfig;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
