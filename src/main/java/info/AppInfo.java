/*
 * Static helpers that report the installed version name and whether this is a debug build.
 */
package info;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jalberex.BuildConfig;

public final class AppInfo {
    /** The installed version name; empty when the package can't be read. */
    public static String getVersion(Context context) {
        try {
            // Looking up the app's own package, so the lookup normally succeeds, but versionName
            // itself can still be null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isDebug() {
        // Fixed at compile time by the build variant.
        return BuildConfig.DEBUG;
    }
}
