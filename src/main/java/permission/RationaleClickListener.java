/*
 * Click handler for the rationale dialog: on whichever button it is attached to, it asks the
 * platform for every permission in the list at once, and the answer arrives in the activity's
 * onRequestPermissionsResult with request code 1.
 */
package permission;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * OK on the rationale dialog: asks for the whole pending list, with request code 1 as
 * PermissionActivity does without a rationale.
 */
public final class RationaleClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final ArrayList<String> permissions;

    public RationaleClickListener(Activity activity, ArrayList<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 1);
    }
}
