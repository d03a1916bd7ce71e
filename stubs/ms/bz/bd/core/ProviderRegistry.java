// Stand-in for the MetaSec SDK's provider registry (ms.bz.bd.core): the app's providers of device
// information, each under its id, asked by the SDK.
package ms.bz.bd.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProviderRegistry {
    public interface Provider {
        Object provide(int id, long value, String text, Object data) throws Throwable;
    }

    private static final Map<Integer, Provider> providers = new ConcurrentHashMap<>();

    private ProviderRegistry() {
    }

    public static void register(int id, Provider provider) {
        providers.put(id, provider);
    }

    /** The answer of the provider of id, or null if there is none or it fails. */
    public static Object query(int id) {
        Provider provider = providers.get(id);
        if (provider == null) return null;
        try {
            return provider.provide(id, 0L, "", null);
        } catch (Throwable e) {
            return null;
        }
    }

    /** An event of id (e.g. a screenshot): its provider is asked, the answer dropped. */
    public static void trigger(int id) {
        query(id);
    }
}
