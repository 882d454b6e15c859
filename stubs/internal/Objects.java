// Stand-in for Play services' internal Objects: null-safe equality.
package internal;

public final class Objects {
    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
