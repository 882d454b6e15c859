/*
 * Reads or creates the stored installation id through PreferenceStore, and passes the version
 * lookup on to AppInfo.
 */
package util;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

import info.AppInfo;
import prefs.PreferenceStore;

public final class InstallationId {
    /** A random id made on first use and kept for as long as the app stays installed. */
    public static synchronized String id(Context context) {
        String id = PreferenceStore.getInstance().getString(context, "uuid");
        // An absent key reads as empty, so the first call creates and stores the id; synchronized
        // keeps two concurrent first calls from storing different ids.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PreferenceStore.getInstance().putString(context, "uuid", id);
        }
        return id;
    }

    public static String getAppVersion(Activity activity) {
        return AppInfo.getVersion(activity);
    }
}
