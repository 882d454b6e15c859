// Stand-in for AndroidX's ContextCompat.checkSelfPermission: the permission's state for this
// process, PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
