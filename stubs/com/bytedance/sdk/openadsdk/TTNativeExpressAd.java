// Stand-in for the GroMore ad SDK (com.bytedance.sdk.openadsdk): a banner (express) ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {
    private final AdPlaceholder view;
    private ExpressAdInteractionListener listener;
    public boolean destroyed;

    TTNativeExpressAd(Context context, String slotId) {
        view = new AdPlaceholder(context, Color.rgb(0x1E, 0x88, 0xE5));
        view.onShow = () -> {
            if (listener != null) listener.onAdShow(view, 1);
        };
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        view.dislike = callback;
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        // Only sets the flag that tests read; the real ad frees its view and resources.
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
