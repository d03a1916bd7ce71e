// Stand-in for the Volcengine MetaSec SDK's manager of one app id: its device token and its
// reports. No network: a report is written to the log.
package com.volcengine.mobsecBiz.metasec.ml;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import ms.bz.bd.core.ProviderRegistry;

public class MSManager {
    private final MSConfig config;
    private volatile String token;

    MSManager(MSConfig config) {
        this.config = config;
    }

    /** The token is a hash of what the providers answer: screen size, network type, basic info. */
    void loadToken() {
        String answers = ProviderRegistry.query(268435457) + "|" + ProviderRegistry.query(268435470)
                + "|" + ProviderRegistry.query(268435463);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(answers.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
        } catch (Exception e) {
            return;
        }
        for (MSConfig.DataObserver observer : config.observers) {
            observer.onTokenLoaded(token);
        }
    }

    public String getToken() {
        return token;
    }

    public void report(String msg) {
        Log.i("MetaSec", config.appId + " report " + msg);
    }
}
