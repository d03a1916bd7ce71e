// Stand-in for the FunLink ad SDK (com.fl.saas): request settings.
package com.fl.saas.api;

public final class AdParams {
    public static final class Builder {
        /**
         * The key is dropped; the real builder sends it with the request.
         */
        public Builder(String key) {
        }

        public Builder setExpressFullWidth() {
            return this;
        }

        public Builder setExpressAutoHeight() {
            return this;
        }

        public AdParams build() {
            return new AdParams();
        }
    }
}
