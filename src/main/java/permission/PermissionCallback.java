/*
 * Turns one PermissionResult into exactly one callback: onResult calls onPermissionsGranted only
 * when the denied list is empty, so a single refusal reports the denied list and drops the granted
 * ones.
 */
package permission;

import java.util.ArrayList;

/**
 * Receives the outcome of a PermissionRequest once. With nothing denied the granted list is
 * reported; otherwise the denied list.
 */
public interface PermissionCallback {
    void onPermissionsGranted(ArrayList<String> permissions);

    void onPermissionsDenied(ArrayList<String> permissions);

    default void onResult(PermissionResult result) {
        if (result.denies.isEmpty()) {
            onPermissionsGranted(result.grants);
        } else {
            onPermissionsDenied(result.denies);
        }
    }
}
