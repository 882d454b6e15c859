package callback;

import androidx.activity.result.ActivityResultCallback;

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
        activity.registerPushDevice(new w.o_2(activity).a.areNotificationsEnabled());
    }
}
