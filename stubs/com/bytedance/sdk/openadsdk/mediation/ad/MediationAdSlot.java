// Stand-in for the GroMore ad SDK: the mediation part of an ad request (sound, splash options, bid notify).
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {

    /**
     * In this stub the slot keeps the builder itself, not copies of its values, so builder changes
     * made after build() still show in toString.
     */
    private final Builder builder;

    private MediationAdSlot(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String toString() {
        return "MediationAdSlot{muted=" + builder.muted + ", volume=" + builder.volume
                + ", bidNotify=" + builder.bidNotify + ", splashShakeButton=" + builder.splashShakeButton
                + ", splashPreLoad=" + builder.splashPreLoad + "}";
    }

    public static final class Builder {
        private boolean muted;
        private float volume = 1f;
        private boolean bidNotify;
        private boolean splashShakeButton;
        private boolean splashPreLoad;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public Builder setSplashShakeButton(boolean splashShakeButton) {
            this.splashShakeButton = splashShakeButton;
            return this;
        }

        public Builder setSplashPreLoad(boolean splashPreLoad) {
            this.splashPreLoad = splashPreLoad;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
