// Stand-in for the GDT (Tencent) ad SDK (com.qq.e.ads.cfg): video settings that the GroMore
// mediation would hand to GDT.
package com.qq.e.ads.cfg;

/**
 * Every setting is dropped here, while GDT's VideoOption keeps them.
 */
public final class VideoOption {
    public static final class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
