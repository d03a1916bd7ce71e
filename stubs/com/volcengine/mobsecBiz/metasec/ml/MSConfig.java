// Stand-in for the Volcengine MetaSec risk-control SDK's MSConfig: the app id and the observers
// that get the device token. The licence key, client type and channel are taken and not checked.
package com.volcengine.mobsecBiz.metasec.ml;

import java.util.ArrayList;
import java.util.List;

public class MSConfig {
    /** Gets the device token once it is made. */
    public interface DataObserver {
        void onTokenLoaded(String token);
    }

    final String appId;
    final List<DataObserver> observers;

    private MSConfig(Builder builder) {
        appId = builder.appId;
        observers = builder.observers;
    }

    public static class Builder {
        private final String appId;
        private final List<DataObserver> observers = new ArrayList<>();

        public Builder(String appId, String licenseKey, int clientType) {
            this.appId = appId;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder addDataObserver(DataObserver observer) {
            observers.add(observer);
            return this;
        }

        public MSConfig build() {
            return new MSConfig(this);
        }
    }
}
