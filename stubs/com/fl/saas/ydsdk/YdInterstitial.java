// Stand-in for the FunLink ad SDK (com.fl.saas): an interstitial that is ready on the main thread
// after its request and closes 2 s after it is shown. It has no price: its ecpm is -1.
package com.fl.saas.ydsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.fl.saas.base.interfaces.AdViewInterstitialListener;

public class YdInterstitial {
    private final AdViewInterstitialListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private YdInterstitial(AdViewInterstitialListener listener) {
        this.listener = listener;
    }

    public void requestInterstitial() {
        // Always becomes ready and never calls onAdFailed, unlike the real SDK, which fetches an
        // ad over the network and can fail.
        main.post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public double getEcpm() {
        return -1;
    }

    public void show() {
        ready = false;
        main.post(listener::onAdDisplay);
        main.postDelayed(listener::onAdClosed, 2000);
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }

    public static class Builder {
        private AdViewInterstitialListener listener;

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(listener);
        }
    }
}
