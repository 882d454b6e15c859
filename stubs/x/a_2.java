// Stand-in for AndroidX's ContextCompat.checkSelfPermission (obfuscated x.a_2.a): the
// permission's state for this process, PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
package x;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
