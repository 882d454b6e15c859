/*
 * An activity-result callback bound to one MainActivity that, on any result, reads the current
 * notification permission and passes it to registerPushDevice.
 */
package callback;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.NotificationManagerCompat;

import com.jalberex.activity.MainActivity;

/**
 * Back from the app's notification settings: registers the push device with whether
 * notifications are now allowed.
 */
public final class ActivityResultHelper implements ActivityResultCallback {

    public final MainActivity activity;

    public ActivityResultHelper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result object is ignored, and the state is read fresh, so the registration matches
        // what the user left set.
        activity.registerPushDevice(NotificationManagerCompat.from(activity).areNotificationsEnabled());
    }
}
