// Stand-in for the GroMore mediation SDK (com.bytedance.sdk.openadsdk.mediation): one ad of a
// custom network; its render result is kept in `calls`.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public abstract class MediationCustomNativeAd {
    private boolean expressAd;
    public final List<String> calls = new ArrayList<>();

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public void render() {
    }

    public View getExpressView() {
        return null;
    }

    /**
     * Records only the outcome and drops the size, which the real callback reports to the
     * mediation.
     */
    public void callRenderSuccess(float width, float height) {
        calls.add("renderSuccess");
    }

    public void callRenderFail(View view, int code, String msg) {
        calls.add("renderFail:" + code + ":" + msg);
    }

    public void onDestroy() {
    }
}
