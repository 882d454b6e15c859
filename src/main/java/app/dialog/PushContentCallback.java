/*
 * Holds the list adapter as the detail callback for push content requests; it defines no methods
 * of its own.
 */
package app.dialog;

import app.push2.PushConstants;

public final class PushContentCallback implements PushConstants.DetailCallback {

    public final PushListAdapter adapter;

    public PushContentCallback(PushListAdapter recyclerViewAdapter) {
        this.adapter = recyclerViewAdapter;
    }
}
