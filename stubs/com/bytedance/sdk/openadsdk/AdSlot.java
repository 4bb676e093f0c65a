// Stand-in for the GroMore ad SDK: the description of one ad request (code id, sizes, count, orientation).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {

    /**
     * Unlike the SDK's AdSlot, which has public getters such as getCodeId() and getAdCount(), this
     * stub gives no public getters; its code id, express size and count are package-private
     * fields, read only within this package.
     */
    final String codeId;
    /** Accepted size of a template (express) ad view, in dp; 0 leaves that side to the ad. */
    final float expressViewWidth;
    final float expressViewHeight;
    final int adCount;
    private final int imageWidth;
    private final int imageHeight;
    private final int orientation;
    private final MediationAdSlot mediationAdSlot;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        expressViewWidth = builder.expressViewWidth;
        expressViewHeight = builder.expressViewHeight;
        adCount = builder.adCount;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        orientation = builder.orientation;
        mediationAdSlot = builder.mediationAdSlot;
    }

    @Override
    public String toString() {
        return "AdSlot{codeId=" + codeId + ", express=" + expressViewWidth + "x" + expressViewHeight
                + ", image=" + imageWidth + "x" + imageHeight + ", adCount=" + adCount
                + ", orientation=" + orientation + ", mediation=" + mediationAdSlot + "}";
    }

    public static final class Builder {
        private String codeId;
        private float expressViewWidth;
        private float expressViewHeight;
        private int imageWidth;
        private int imageHeight;
        private int adCount = 1;
        private int orientation;
        private MediationAdSlot mediationAdSlot;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressViewWidth = width;
            this.expressViewHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
