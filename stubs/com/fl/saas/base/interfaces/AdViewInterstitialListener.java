// Stand-in for the FunLink ad SDK (com.fl.saas).
package com.fl.saas.base.interfaces;

import com.fl.saas.config.exception.YdError;

public interface AdViewInterstitialListener {
    void onAdFailed(YdError error);

    void onAdReady();

    void onAdDisplay();

    void onAdClick(String adPosId);

    void onAdClosed();
}
