// Stand-in for the GroMore ad SDK (com.bytedance.sdk.openadsdk): a splash that closes itself 3 s
// after its view is taken to be shown, as its countdown would.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    private final AdPlaceholder view;
    private final MediationBaseManager manager;
    private SplashAdListener listener;
    private boolean counting;

    CSJSplashAd(Context context, String slotId) {
        manager = new MediationBaseManager(slotId);
        view = new AdPlaceholder(context, Color.rgb(0xE5, 0x39, 0x35));
        view.onShow = () -> {
            if (listener != null) listener.onSplashAdShow(this);
        };
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (!counting) {
            counting = true;
            AdPlaceholder.later(3000, () -> {
                if (listener != null && !manager.destroyed) listener.onSplashAdClose(this, 1);
            });
        }
        return view;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
