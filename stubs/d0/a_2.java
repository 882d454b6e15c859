// Stand-in for AndroidX's BuildCompat.isAtLeastT (obfuscated d0.a_2.a): the platform is API 33
// or newer.
package d0;

import android.os.Build;

public final class a_2 {
    public static boolean a() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
