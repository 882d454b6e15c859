// Stand-in for AndroidX's ColorUtils: setAlphaComponent is the color with its alpha byte replaced.
package androidx.core.graphics;

public final class ColorUtils {
    public static int setAlphaComponent(int color, int alpha) {
        // Alpha is not checked for the 0 to 255 range here, where AndroidX throws.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
