// Stand-in for AndroidX's NotificationManagerCompat (obfuscated w.o_2): a is the platform
// NotificationManager of the context.
package w;

import android.app.NotificationManager;
import android.content.Context;

public final class o_2 {
    public final NotificationManager a;

    public o_2(Context context) {
        this.a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
