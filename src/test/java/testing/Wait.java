/*
 * Helpers that block the test thread while pumping Robolectric's main looper. until polls a
 * condition every 10 ms, idling the looper between polls, and fails with an AssertionError after
 * ten seconds. pushRequestsDone and deviceRegistered are conditions built on until: one waits for
 * the push SDK's in-flight counter to reach zero, the other for a flag the setDevice listener
 * sets.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belnovex.android.BelnoVexManager;
import com.belnovex.android.NetworkUtility;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (answers of the server replacements arrive on it). */
public final class Wait {
    private Wait() {
    }

    /** Waits until the push SDK has no request in flight, so none lands in the next test. */
    public static void pushRequestsDone() {
        until(() -> com.belnovex.android.NetworkUtility.inFlight.get() == 0);
    }

    /** Registers the device with the push replacement through the SDK and waits for its answer. */
    public static void deviceRegistered(Context context) {
        // A one-element array so the anonymous listener can set it; success and error both end the
        // wait.
        boolean[] done = {false};
        BelnoVexManager.getInstance(context).setDevice(new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String code, String message, JSONObject response) {
                done[0] = true;
            }

            @Override
            public void onError(String code, String message) {
                done[0] = true;
            }
        });
        until(() -> done[0]);
    }

    public static void until(BooleanSupplier condition) {
        // A condition already true returns at once, without idling the looper.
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
            // Idling after each sleep runs whatever background threads posted in the meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
