// Stand-in for the MetaSec SDK's string decoder (ms.bz.bd.core). The SDK's hidden strings stay
// hidden: nothing is decoded, and there is no decoder instance.
package ms.bz.bd.core;

public final class StringDecoder {
    public static StringDecoder getInstance() {
        return null;
    }

    public static byte[] decode(String encoded) {
        return new byte[0];
    }
}
