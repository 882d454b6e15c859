/*
 * Click handler that replays a click on the settings screen's login button, so this view triggers
 * that button's action.
 */
package listeners;

import android.view.View;

import com.jalberex.activity.SettingActivity;

public final class SettingPerformClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingPerformClickListener(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        activity.loginButton.performClick();
    }
}
