/*
 * Starts a permission request: request() registers the builder's callback in the shared
 * PermissionResultHub, then launches PermissionActivity with the permission names and rationale
 * message as extras. The activity is started without a result code, so the hub is the only way the
 * outcome returns.
 */
package permission;

import android.app.Activity;
import android.content.Intent;

import com.jalbetro.framework.permission.PermissionActivity;

import java.util.ArrayList;

/**
 * Asks for permissions through PermissionActivity. Permissions already held come back granted
 * there without a prompt; the result reaches the callback once.
 */
public final class PermissionRequest {
    public final Builder builder;

    public PermissionRequest(Builder builder) {
        this.builder = builder;
    }

    public final void request() {
        PermissionResultHub hub = PermissionResultHub.getInstance();
        synchronized (hub.callbacks) {
            // Registered before the activity starts, so the callback is already waiting when
            // PermissionActivity reports.
            hub.callbacks.add(builder.callback);
        }
        Intent intent = new Intent(builder.activity, PermissionActivity.class);
        // The extra is a String array in the order the permissions were added; a permission added
        // twice appears twice.
        intent.putExtra("permissions", builder.permissions.toArray(new String[builder.permissions.size()]));
        intent.putExtra("message", builder.message);
        builder.activity.startActivity(intent);
    }

    public static final class Builder {
        public final Activity activity;
        public final ArrayList<String> permissions = new ArrayList<>();
        // Shown in a rationale dialog first when the platform wants one; empty asks directly.
        public String message = "";
        public PermissionCallback callback = null;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public final void add(String permission) {
            permissions.add(permission);
        }
    }
}
