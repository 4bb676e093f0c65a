// Stand-in for the GroMore ad SDK: the mediation part of the SDK's init config.
package com.bytedance.sdk.openadsdk.mediation.init;

public final class MediationConfig {

    /**
     * In this stub the config keeps the builder itself, and toString reads the segment's user id
     * and channel only when called, so later changes to either still show.
     */
    private final Builder builder;

    private MediationConfig(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String toString() {
        MediationConfigUserInfoForSegment segment = builder.userInfoForSegment;
        return "MediationConfig{segment=" + (segment == null ? null
                : "{userId=" + segment.getUserId() + ", channel=" + segment.getChannel() + "}")
                + ", openAdnTest=" + builder.openAdnTest + ", publisherDid=" + builder.publisherDid
                + ", https=" + builder.https + "}";
    }

    public static final class Builder {
        private MediationConfigUserInfoForSegment userInfoForSegment;
        private boolean openAdnTest;
        private String publisherDid;
        private boolean https;

        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment userInfo) {
            this.userInfoForSegment = userInfo;
            return this;
        }

        public Builder setOpenAdnTest(boolean openAdnTest) {
            this.openAdnTest = openAdnTest;
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            this.publisherDid = publisherDid;
            return this;
        }

        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig(this);
        }
    }
}
