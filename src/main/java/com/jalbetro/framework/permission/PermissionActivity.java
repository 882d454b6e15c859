/*
 * Asks the user for runtime permissions and reports the outcome to every callback held by
 * PermissionResultHub. onCreate reads the "permissions" and "message" extras and keeps only the
 * permissions not yet granted. If none are missing, it reports success at once; otherwise it
 * requests them, first showing the message in a dialog when one is given and the platform says a
 * rationale should be shown. Both paths notify the callbacks, clear them and close without
 * animation.
 */
package com.jalbetro.framework.permission;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.BuildCompat;

import java.util.ArrayList;

import permission.PermissionCallback;
import permission.PermissionResult;
import permission.PermissionResultHub;
import permission.RationaleClickListener;

public class PermissionActivity extends AppCompatActivity {

    public String[] permissions = null;
    public String message = "";
    public boolean rationaleShown = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Touches pass through this window to whatever lies behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A fully transparent status bar colour.
        window.setStatusBarColor(Color.parseColor("#00000000"));

        permissions = getIntent().getStringArrayExtra("permissions");
        message = getIntent().getStringExtra("message");


        ArrayList<String> requisitionPermission = new ArrayList<>();
        // A null extra leaves the missing list empty, so the success path runs with an empty
        // granted list.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    requisitionPermission.add(permission);
                }
            }
        }

        if (requisitionPermission.isEmpty()) {
            ArrayList<String> permissionList = new ArrayList<>();
            if (permissions != null) {
                for (String p : permissions) {
                    permissionList.add(p);
                }
            }
            // The granted list holds every requested permission, including ones granted earlier,
            // and the denied list is empty.
            PermissionResult permissionResult = new PermissionResult(permissionList, new ArrayList<String>());

            PermissionResultHub instance = PermissionResultHub.getInstance();
            // Callbacks are notified and then cleared under the list's lock, so each registered
            // callback gets this one result.
            synchronized (instance.callbacks) {
                for (PermissionCallback callback : instance.callbacks) {
                    callback.onResult(permissionResult);
                }
                PermissionResultHub.getInstance().callbacks.clear();
            }

            finish();
            // Zero animation ids close the activity without a transition.
            overridePendingTransition(0, 0);

        } else if (message == null || message.isEmpty()) {
            // Request code 1; the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(PermissionActivity.this, requisitionPermission.toArray(new String[requisitionPermission.size()]), 1);
        } else {

            // The loop stops at the first missing permission that needs a rationale; for example,
            // with CAMERA and POST_NOTIFICATIONS missing on an older release, only CAMERA is asked
            // about.
            for (String p : requisitionPermission) {
                // Notification permission rationale is only available on newer platform versions
                if (!BuildCompat.isAtLeastT() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", p)) {
                    rationaleShown = false;
                } else {
                    rationaleShown = ActivityCompat.shouldShowRequestPermissionRationale(this, p);
                }
                if (rationaleShown) {
                    break;
                }
            }

            if (rationaleShown) {
                // The dialog cannot be dismissed by cancelling; its OK button hands the missing
                // permissions to RationaleClickListener.
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(getString(android.R.string.ok), new RationaleClickListener(this, requisitionPermission))
                        .create().show();
            } else {
                ActivityCompat.requestPermissions(PermissionActivity.this, requisitionPermission.toArray(new String[requisitionPermission.size()]), 1);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        ArrayList<String> grantList = new ArrayList<>();
        ArrayList<String> denyList = new ArrayList<>();
        // permissions[i] pairs with grantResults[i], and the lists hold only the permissions
        // requested here, not those granted earlier.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantList.add(permission);
            }

            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                denyList.add(permission);
            }

        }

        PermissionResult permissionResult = new PermissionResult(grantList, denyList);

        PermissionResultHub instance = PermissionResultHub.getInstance();
        synchronized (instance.callbacks) {
            for (PermissionCallback callback : instance.callbacks) {
                callback.onResult(permissionResult);
            }
            PermissionResultHub.getInstance().callbacks.clear();
        }

        // The activity closes only after the callbacks have been notified.
        finish();
        overridePendingTransition(0, 0);
    }
}
