// Stand-in for AndroidX's ContextCompat: checkSelfPermission gives the permission's state for this
// process, PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1); the direct-boot helpers answer from
// the platform's device-protected storage.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // No null check; AndroidX throws for a null permission.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static boolean isDeviceProtectedStorage(Context context) {
        return context.isDeviceProtectedStorage();
    }

    public static Context createDeviceProtectedStorageContext(Context context) {
        return context.createDeviceProtectedStorageContext();
    }
}
