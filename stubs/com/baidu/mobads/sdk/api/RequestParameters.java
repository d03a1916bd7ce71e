// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): request settings that the GroMore
// mediation would hand to Baidu.
package com.baidu.mobads.sdk.api;

public final class RequestParameters {
    public static final class Builder {
        /**
         * The policy is ignored here, unlike Baidu's builder, which keeps it in the built
         * parameters.
         */
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
