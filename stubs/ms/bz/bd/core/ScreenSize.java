// Stand-in for the MetaSec SDK's ScreenSize (ms.bz.bd.core): the last screen size read, in pixels.
package ms.bz.bd.core;

public final class ScreenSize {
    public static int width;
    public static int height;
}
