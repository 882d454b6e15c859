/*
 * Reacts to the biometric-login switch on the settings screen. Turning it on when no registration
 * exists checks whether authentication is possible, marks a pending registration in preferences
 * and shows the prompt; otherwise the switch is unchecked again. Turning it off stores mode 3.
 */
package listeners;

import android.widget.CompoundButton;

import com.jalberex.activity.SettingActivity;

import app.biometric.BiometricAuthHelper;
import app.services.SessionPrefs;
import prefs.PreferenceStore;

public final class BioLoginSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingActivity activity;

    public BioLoginSwitchListener(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        if (isChecked) {
            // Already registered (mode 1): nothing to do.
            if (SessionPrefs.getBioLoginMode(activity) == 1) {
                return;
            }
            // Registration: BiometricAuthCallback stores mode 1 on success and unchecks the
            // switch on failure.
            int canAuthResult = BiometricAuthHelper.canAuthenticate(activity);
            // Only the results 0 and 102 let registration go on, and any other result resets the
            // switch.
            if (canAuthResult == 0 || canAuthResult == 102) {
                PreferenceStore.getInstance().putString(activity, "bioRegist", "reqRegiFidoAuth");
                activity.presenter.dataHelper.showBiometricPrompt(activity);
            } else {
                activity.uncheckBioLogin();
            }
        } else {
            // 3 is NOT_USED
            SessionPrefs.setBioLoginMode(activity, 3);
        }
    }
}
