// Stand-in for the MetaSec SDK's RuntimeInfo (ms.bz.bd.core): processors, memory and uptime.
package ms.bz.bd.core;

import android.os.SystemClock;

public final class RuntimeInfo {
    public static String collect() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.availableProcessors() + "," + runtime.maxMemory() + "," + SystemClock.elapsedRealtime();
    }
}
