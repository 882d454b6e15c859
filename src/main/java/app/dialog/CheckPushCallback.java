/*
 * Push callback that the list adapter passes to checkPush: onDone lowers the app badge count by
 * one through the adapter's activity, and onFailure ignores the failure.
 */
package app.dialog;

import app.push2.PushConstants;
import app.services.AppBadge;

public final class CheckPushCallback implements PushConstants.PushCallback {
    public final PushListAdapter adapter;

    public CheckPushCallback(PushListAdapter pushListAdapter) {
        this.adapter = pushListAdapter;
    }

    @Override
    public final void onFailure(String str) {
    }

    @Override
    public final void onDone() {
        AppBadge.updateBadgeCount(this.adapter.activity, -1);
    }
}
