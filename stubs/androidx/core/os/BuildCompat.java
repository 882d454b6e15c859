// Stand-in for AndroidX's BuildCompat.isAtLeastT: the platform is API 33 or newer.
package androidx.core.os;

import android.os.Build;

public final class BuildCompat {
    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
