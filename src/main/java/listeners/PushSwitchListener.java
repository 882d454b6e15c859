/*
 * Forwards every change of the push switch to the settings screen as updatePushState, with first
 * argument 1 and the new checked state.
 */
package listeners;

import android.widget.CompoundButton;

import com.jalberex.activity.SettingActivity;

public final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingActivity activity;

    public PushSwitchListener(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        activity.updatePushState(1, isChecked);
    }
}
