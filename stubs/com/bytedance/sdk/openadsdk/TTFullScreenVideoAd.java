// Stand-in for the GroMore ad SDK (com.bytedance.sdk.openadsdk): an interstitial (full-screen)
// ad that, shown, plays 1 s to its end and closes a second later.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd {
    private final MediationBaseManager manager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String slotId) {
        manager = new MediationBaseManager(slotId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // Plays a fixed script of callbacks and ignores the activity, whereas the real ad opens
        // its own full-screen page.
        AdPlaceholder.later(0, () -> listener.onAdShow());
        AdPlaceholder.later(1000, () -> listener.onVideoComplete());
        AdPlaceholder.later(2000, () -> listener.onAdClose());
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
