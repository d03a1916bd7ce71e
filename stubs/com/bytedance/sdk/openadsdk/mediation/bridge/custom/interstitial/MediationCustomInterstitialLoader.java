// Stand-in for the GroMore mediation SDK (com.bytedance.sdk.openadsdk.mediation): a custom
// network's interstitial loader; its show, click and close are kept in `calls` too.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    /**
     * Only recorded in calls, not reported to the mediation as the real SDK does.
     */
    public void callInterstitialShow() {
        calls.add("show");
    }

    public void callInterstitialAdClick() {
        calls.add("click");
    }

    public void callInterstitialClosed() {
        calls.add("closed");
    }
}
