// Stand-in for the GroMore mediation SDK (com.bytedance.sdk.openadsdk.mediation): the price and
// source of a shown ad; the stand-in's ad is priced 100 (fen per thousand).
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class MediationAdEcpmInfo {
    private final String slotId;
    private final String requestId = UUID.randomUUID().toString();

    MediationAdEcpmInfo(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Fixed values here; the real SDK reports those of the ad actually shown.
     */
    public String getSdkName() { return "pangle"; }

    public String getCustomSdkName() { return ""; }

    public String getSlotId() { return slotId; }

    public String getEcpm() { return "100"; }

    public int getReqBiddingType() { return 1; }

    public String getErrorMsg() { return ""; }

    public String getRequestId() { return requestId; }

    public String getRitType() { return ""; }

    public String getAbTestId() { return ""; }

    public String getScenarioId() { return ""; }

    public String getSegmentId() { return ""; }

    public String getChannel() { return ""; }

    public String getSubChannel() { return ""; }

    public Map<String, String> getCustomData() { return Collections.emptyMap(); }
}
