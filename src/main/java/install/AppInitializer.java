/*
 * Holds process-wide start-up state in static fields: two single-thread executors that run queued
 * work one task at a time, the launch activity with its application context, and the preference
 * key for the referrer flag. The constructor must run before handleDeepLink or the install tasks,
 * because they read those contexts.
 */
package install;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import prefs.PreferenceStore;

/** Start-up work of the launch screen: the install tasks' threads and contexts, and the launch link. */
public final class AppInitializer {
    public static final String referrerDoneKey = "referrerDone";
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final ExecutorService referrerExecutor = Executors.newSingleThreadExecutor();
    public static Activity appContext;
    public static Context installContext;

    /**
     * Every construction overwrites both static contexts, so the latest activity wins.
     */
    public AppInitializer(Activity activity) {
        appContext = activity;
        installContext = activity.getApplicationContext();
    }

    /** A non-empty `url` query is kept as the deep link the main screen opens later. */
    public static void handleDeepLink(Uri uri) {
        String url = uri.getQueryParameter("url");
        // An absent or empty url leaves any deep link stored earlier untouched.
        if (url != null && !url.isEmpty()) {
            PreferenceStore.getInstance().putBoolean(installContext, "deepLinkFlag", true);
            PreferenceStore.getInstance().putString(installContext, "deepLinkUrl", url);
        }
    }
}
