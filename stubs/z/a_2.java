// Stand-in for AndroidX's ColorUtils (obfuscated z.a_2): c(color, alpha) is setAlphaComponent,
// the color with its alpha byte replaced.
package z;

public final class a_2 {
    public static int c(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
