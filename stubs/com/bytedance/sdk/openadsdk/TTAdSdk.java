// Stand-in for the GroMore ad SDK (com.bytedance.sdk.openadsdk): init and start report success,
// no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;
import java.util.List;

public final class TTAdSdk {
    private static boolean sInit;

    public static void init(Context context, TTAdConfig config) {
        // Only checks that a config was given and ignores the context, whereas the real init sets
        // the SDK up with both.
        sInit = config != null;
    }

    public static void start(Callback callback) {
        if (sInit) callback.success();
        else callback.fail(-1, "TTAdSdk.init was not called");
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static MediationManager getMediationManager() {
        return new MediationManager();
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static final class MediationManager {
        /** The stand-in loads each ad when asked, so there is nothing to preload. */
        public void preload(Activity activity, List<IMediationPreloadRequestInfo> infos, int count, int ecpmFilter) {
        }
    }
}
