// Stand-in for the GroMore ad SDK (com.bytedance.sdk.openadsdk): the view of a stand-in ad, a
// coloured box saying "AD". It reports itself shown once it is on screen; a tap on it is its
// close button (the dislike choice).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class AdPlaceholder extends TextView {
    Runnable onShow;
    TTAdDislike.DislikeInteractionCallback dislike;

    AdPlaceholder(Context context, int color) {
        super(context);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(color);
        setMinHeight(150);
        setOnClickListener(v -> {
            if (dislike != null) dislike.onSelected(0, "不感兴趣", false);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onShow != null) onShow.run();
    }

    /** The SDK answers on the main thread. */
    static void later(long delayMs, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }
}
