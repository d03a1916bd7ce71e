// Stand-in for the GroMore mediation SDK (com.bytedance.sdk.openadsdk.mediation): a custom
// network's native loader; the ads it loads are kept in `ads`.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomBaseLoader {
    public List<MediationCustomNativeAd> ads;

    /** The stand-in's slots are template (express) slots. */
    public boolean isExpressRender() {
        return true;
    }

    /**
     * Keeps and counts the ads instead of handing them to the mediation.
     */
    public void callLoadSuccess(List<MediationCustomNativeAd> ads) {
        this.ads = ads;
        calls.add("loadSuccess:" + ads.size());
    }
}
