// Stand-in for the MetaSec SDK's native dispatcher (ms.bz.bd.core). The SDK's hidden strings stay
// hidden: every call answers null.
package ms.bz.bd.core;

public final class NativeDispatcher {
    public static Object call(int id, int arg, long value, String text, byte[] data) {
        return null;
    }
}
