/*
 * Holds the two lists by reference, without copying them; PermissionCallback.onResult reports one
 * of them.
 */
package permission;

import java.util.ArrayList;

/**
 * What PermissionActivity found: the permissions held and the ones refused.
 */
public final class PermissionResult {
    public final ArrayList<String> grants;
    public final ArrayList<String> denies;

    public PermissionResult(ArrayList<String> grants, ArrayList<String> denies) {
        this.grants = grants;
        this.denies = denies;
    }
}
