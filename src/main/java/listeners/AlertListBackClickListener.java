/*
 * Click handler for the alert list screen that hands every view click to the activity's back
 * handling, as if back were pressed.
 */
package listeners;

import android.view.View;

import com.jalberex.activity.AlertListActivity;

public final class AlertListBackClickListener implements View.OnClickListener{

    public final AlertListActivity activity;

    public AlertListBackClickListener(AlertListActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        activity.onBackPressed();
    }
}
