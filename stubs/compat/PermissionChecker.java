// Stand-in for the Firebase common library's shared lock and AndroidX ContextCompat's direct-boot
// helpers (device-protected storage), as DataCollectionConfig calls them.
package compat;

import android.content.Context;

public final class PermissionChecker {
    public static final Object lock = new Object();

    public static final class ContextUtils {
        public static boolean isDirectBootContext(Context context) {
            return context.isDeviceProtectedStorage();
        }

        public static Context createDirectBootContext(Context context) {
            return context.createDeviceProtectedStorageContext();
        }
    }
}
