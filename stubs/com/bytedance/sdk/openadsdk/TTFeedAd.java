// Stand-in for the GroMore ad SDK (com.bytedance.sdk.openadsdk): a feed (native) ad, rendered as a
// template (express) ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFeedAd {
    private final AdPlaceholder view;
    private final MediationBaseManager manager;
    private MediationExpressRenderListener listener;
    public boolean destroyed;

    TTFeedAd(Context context, String slotId) {
        manager = new MediationBaseManager(slotId);
        view = new AdPlaceholder(context, Color.rgb(0x43, 0xA0, 0x47));
        view.onShow = () -> {
            if (listener != null) listener.onAdShow();
        };
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        view.dislike = callback;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    public void render() {
        AdPlaceholder.later(0, () -> listener.onRenderSuccess(view, -1, -2, true));
    }

    public View getAdView() {
        return view;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void destroy() {
        // Only sets the flag that tests read; the real ad frees its view and resources.
        destroyed = true;
    }
}
