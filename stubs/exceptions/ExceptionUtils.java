// Stand-in for Kotlin's ExceptionsKt.addSuppressed: records a secondary failure on a cause.
package exceptions;

public final class ExceptionUtils {
    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        if (cause != suppressed) {
            cause.addSuppressed(suppressed);
        }
    }
}
