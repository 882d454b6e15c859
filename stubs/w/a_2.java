// Stand-in for AndroidX's ActivityCompat (obfuscated w.a_2): b is requestPermissions, b_2.c is
// shouldShowRequestPermissionRationale, both on the platform Activity.
package w;

import android.app.Activity;

public final class a_2 {
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static final class b_2 {
        public static boolean c(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
}
