// Stand-in for Kotlin's ResultKt (obfuscated u6.i_2): a(e) is createFailure, wrapping e.
package u6;

public final class i_2 {
    public static Object a(Throwable exception) {
        return new h_2.a_2(exception);
    }
}
