package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (answers of the server replacements arrive on it). */
public final class Wait {
    private Wait() {
    }

    /** Waits until the push SDK has no request in flight, so none lands in the next test. */
    public static void pushRequestsDone() {
        until(() -> com.belnovex.android.NetworkUtility.inFlight.get() == 0);
    }

    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
