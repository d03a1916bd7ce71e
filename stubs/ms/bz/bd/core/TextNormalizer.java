// Stand-in for the MetaSec SDK's TextNormalizer (ms.bz.bd.core): a value read from the system, trimmed.
package ms.bz.bd.core;

public final class TextNormalizer {
    public static String normalize(String text) {
        return text == null ? null : text.trim();
    }
}
