// Stand-in for the GroMore mediation SDK (com.bytedance.sdk.openadsdk.mediation): the base of a
// custom network loader. What the loader reports is kept in order in `calls`
// ("loadSuccess", "loadSuccess:<price>", "loadFail:<code>:<msg>", ...).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import java.util.ArrayList;
import java.util.List;

public abstract class MediationCustomBaseLoader {
    /** Set by the mediation from the slot's configuration: 1 is client bidding. */
    public int biddingType;
    public final List<String> calls = new ArrayList<>();

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    /**
     * Each report only appends to calls, where the real loader passes the result on to the
     * mediation.
     */
    public void callLoadSuccess() {
        calls.add("loadSuccess");
    }

    public void callLoadSuccess(double price) {
        calls.add("loadSuccess:" + price);
    }

    public void callLoadFail(int code, String msg) {
        calls.add("loadFail:" + code + ":" + msg);
    }

    public void onDestroy() {
        calls.add("destroy");
    }
}
