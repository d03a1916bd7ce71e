// Stand-in for the FunLink ad SDK (com.fl.saas): a template native ad, its view a coloured box
// saying "AD".
package com.fl.saas.api.mixNative;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAd {
    private TextView view;

    public NativeAd(Context context) {
        view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        view.setBackgroundColor(Color.rgb(0x8E, 0x24, 0xAA));
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        view = null;
    }
}
