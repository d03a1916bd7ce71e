// Stand-in for the GroMore mediation SDK (com.bytedance.sdk.openadsdk.mediation): an ad's
// mediation side: its ecpm, template (express) kind and release.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpmInfo;
    public boolean destroyed;

    public MediationBaseManager(String slotId) {
        ecpmInfo = new MediationAdEcpmInfo(slotId);
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public boolean isExpress() {
        // Always true here, whereas the real manager reports the loaded ad's kind.
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
