// Stand-in for the GroMore mediation SDK (com.bytedance.sdk.openadsdk.mediation): the networks'
// extra request settings, which the stand-in does not read.
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    public static final class Builder {
        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
