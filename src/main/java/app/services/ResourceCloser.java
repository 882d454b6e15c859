/*
 * Closes a resource so that an earlier failure stays the primary exception. Also supplies a
 * measurement flag value and a resolver that returns null for any input.
 */
package app.services;

import com.google.android.gms.internal.measurement.MeasurementFlagValues;
import com.google.android.gms.internal.measurement.MeasurementFlags;

import flags.Provider;
import flags.Supplier;
import kotlin.ExceptionsKt;

import java.io.Closeable;

public final class ResourceCloser implements Supplier, Provider {
    public static final ResourceCloser primary = new ResourceCloser();
    public static final ResourceCloser secondary = new ResourceCloser();

    // Closes the closeable; a failure on close is added to cause as suppressed, or thrown when there is no cause
    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        try {
            if (closeable == null) {
                return;
            }
            // With no pending cause, a close failure propagates directly. It is rethrown through
            // sneakyThrow even when it is a checked exception.
            if (cause == null) {
                closeable.close();
                return;
            }
            // A cause is already present here. Any close failure is attached to it as suppressed,
            // and the method returns normally, leaving the cause with the caller.
            try {
                closeable.close();
            } catch (Throwable suppressed) {
                ExceptionsKt.addSuppressed(cause, suppressed);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object load() {
        return ((MeasurementFlagValues) MeasurementFlags.supplier.get()).resourceCloserFlag();
    }

    @Override
    public String resolve(String str, String str2) {
        return null;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged and the compiler
        // sees no checked exception. The RuntimeException return type only lets callers write
        // "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
