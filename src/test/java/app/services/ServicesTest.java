/*
 * Robolectric tests of small helpers in app.services and of their flags, which are read from the
 * static Registry.entries list and cleared after each test so one test's flags never reach the
 * next.
 */
package app.services;

import static org.junit.Assert.*;

import android.os.Bundle;
import flags.Registry;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @After
    public void clearFlags() {
        Registry.entries.clear();
    }

    @Test
    public void closeQuietlyAddsOrThrowsTheCloseFailure() throws Exception {
        IOException cause = new IOException("cause");
        IOException failure = new IOException("close");
        // With a cause, a failing close is attached to it as suppressed; without one, the close
        // failure itself is thrown; a null resource does nothing.
        ResourceCloser.closeQuietly(() -> { throw failure; }, cause);
        assertSame(failure, cause.getSuppressed()[0]);
        try {
            ResourceCloser.closeQuietly(() -> { throw failure; }, null);
            fail();
        } catch (Exception e) {
            assertSame(failure, e);
        }
        ResourceCloser.closeQuietly(null, null);
    }

    @Test
    public void clampAndCheckArgument() {
        // 15 is cut to the upper bound 10, -3 to the lower bound 0, and 7 inside the range is
        // kept.
        assertEquals(10, AppBadge.clamp(15, 0, 10));
        assertEquals(0, AppBadge.clamp(-3, 0, 10));
        assertEquals(7, AppBadge.clamp(7, 0, 10));
        AppBadge.checkArgument(true);
        try {
            AppBadge.checkArgument(false);
            fail();
        } catch (IllegalArgumentException e) {
            // checkArgument throws with no message.
            assertNull(e.getMessage());
        }
    }

    @Test
    public void eachLoadReadsItsOwnFlag() {
        Registry.entries.add("measurement.app_badge=false");
        Registry.entries.add("measurement.session_prefs=false");
        // Each flag reads true unless its own key is listed as false, so ResourceCloser stays true
        // until its key is added below.
        assertEquals(false, AppBadge.primary.load());
        assertEquals(true, ResourceCloser.primary.load());
        assertEquals(false, SessionPrefs.primary.load());
        Registry.entries.add("measurement.resource_closer=false");
        assertEquals(false, ResourceCloser.secondary.load());
    }

    @Test
    public void sessionPrefsResultAndExecutor() {
        Bundle plain = new Bundle();
        plain.putString("k", "v");
        Bundle messenger = new Bundle();
        messenger.putString("google.messenger", "m");
        assertSame(plain, SessionPrefs.primary.toResult(plain).value);
        // A bundle carrying google.messenger, or no bundle at all, gives a null result; any other
        // bundle comes back as is.
        assertNull(SessionPrefs.primary.toResult(messenger).value);
        assertNull(SessionPrefs.primary.toResult(null).value);
        ExecutorService a = (ExecutorService) SessionPrefs.primary.get();
        ExecutorService b = (ExecutorService) SessionPrefs.primary.get();
        // Each get makes a new executor, so both are shut down here.
        assertNotSame(a, b);
        a.shutdown();
        b.shutdown();
    }
}
