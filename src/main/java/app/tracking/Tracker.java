/*
 * A single static map shared by all callers, with no instance state.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

/** Screen names the tracking hits are reported under, by screen number. */
public final class Tracker {
    /**
     * A plain HashMap, so concurrent writes need outside locking.
     */
    public static final Map<String, String> screenNames = new HashMap<>();
}
