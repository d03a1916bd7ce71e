// Stand-in for the GroMore ad SDK (com.bytedance.sdk.openadsdk): the init configuration.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public static final class Builder {
        /**
         * The app id is dropped here; the SDK's builder keeps it for init.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
