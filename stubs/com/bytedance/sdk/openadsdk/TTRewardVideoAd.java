// Stand-in for the GroMore ad SDK (com.bytedance.sdk.openadsdk): a reward video that, shown,
// plays 1 s, grants a valid reward and closes a second later.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import java.util.UUID;

public class TTRewardVideoAd {
    public static final String REWARD_EXTRA_KEY_ERROR_CODE = "reward_extra_key_error_code";
    public static final String REWARD_EXTRA_KEY_ERROR_MSG = "reward_extra_key_error_msg";

    private final MediationBaseManager manager;
    /** Kept as set, so a test can play other events. */
    public RewardAdInteractionListener listener;

    TTRewardVideoAd(String slotId) {
        manager = new MediationBaseManager(slotId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdPlaceholder.later(0, () -> listener.onAdShow());
        AdPlaceholder.later(1000, () -> {
            listener.onVideoComplete();
            Bundle extra = new Bundle();
            extra.putString("transId", UUID.randomUUID().toString());
            // The reward is always valid, of type 0, with a random transId, and onRewardVerify is
            // never called; the real SDK reports what the network decided.
            listener.onRewardArrived(true, 0, extra);
        });
        AdPlaceholder.later(2000, () -> listener.onAdClose());
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
