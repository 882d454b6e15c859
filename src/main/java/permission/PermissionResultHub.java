/*
 * Process-wide singleton created when the class loads; PermissionRequest adds to its list under
 * the list's own lock, and the tests clear it directly.
 */
package permission;

import java.util.ArrayList;

/**
 * Callbacks waiting for PermissionActivity's result. It delivers to each and clears the list.
 */
public final class PermissionResultHub {
    public static final PermissionResultHub instance = new PermissionResultHub();

    public final ArrayList<PermissionCallback> callbacks = new ArrayList<>();

    public static PermissionResultHub getInstance() {
        return instance;
    }
}
