/*
 * Thin wrappers over android.util.Log that write nothing unless the build flag LOG_ENABLE is set.
 * The public methods all funnel into write and differ only in the log priority and, for
 * info(Object) and event, a fixed tag.
 */
package logging;

import android.util.Log;

import com.jalberex.BuildConfig;

/** The app's log: every call goes to logcat under its tag when BuildConfig.LOG_ENABLE is on. */
public final class Logger {
    private static final String TAG = "jalberex";

    private Logger() {
    }

    private static void write(int priority, String tag, Object message) {
        if (BuildConfig.LOG_ENABLE) {
            // Every line uses the single logcat tag TAG; the caller's tag only prefixes the
            // message, e.g. tag "WebActionHandler" and message "x" give "WebActionHandler : x".
            Log.println(priority, TAG, tag + " : " + message);
        }
    }

    public static void d(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void debug(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void info(String tag, Object message) {
        write(Log.INFO, tag, message);
    }

    public static void info(Object message) {
        write(Log.INFO, "info", message);
    }

    public static void log(String tag, Object message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void print(String tag, Object message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void error(String tag, Object message) {
        write(Log.ERROR, tag, message);
    }

    public static void event(Object name) {
        write(Log.INFO, "event", name);
    }

    public static void track(String tag, Object message) {
        write(Log.INFO, tag, message);
    }
}
