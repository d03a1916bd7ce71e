// Stand-in for the Volcengine MetaSec SDK's MSManagerUtils: one manager for each app id that was
// initialised; init registers the device information providers.
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ms.bz.bd.core.ContextHolder;

public final class MSManagerUtils {
    private static final Map<String, MSManager> managers = new ConcurrentHashMap<>();

    private MSManagerUtils() {
    }

    public static void init(Context context, MSConfig config) {
        ContextHolder.getInstance().setContext(context.getApplicationContext());
        DeviceInfoRegistrar.registerProviders();
        managers.put(config.appId, new MSManager(config));
    }

    public static void initToken(String appId) {
        MSManager manager = managers.get(appId);
        if (manager != null) manager.loadToken();
    }

    /** The manager of an app id that was initialised, else null. */
    public static MSManager get(String appId) {
        return managers.get(appId);
    }
}
