// Stand-in for Kotlin's Result (obfuscated u6.h_2); a_2 is its Failure, holding the exception.
package u6;

public final class h_2 {
    public static final class a_2 {
        public final Throwable exception;

        public a_2(Throwable exception) {
            this.exception = exception;
        }
    }
}
