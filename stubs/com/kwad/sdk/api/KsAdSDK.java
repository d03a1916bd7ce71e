// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): the entry point that hands out the
// load manager. No network: the content page shows local placeholder items.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
