/*
 * Dismisses the PopupWebDialog when its close view is clicked, which also triggers its dismiss
 * listener.
 */
package app.dialog;

import android.view.View;

public final class PopupCloseListener implements View.OnClickListener {
    public final PopupWebDialog dialog;
    public PopupCloseListener(PopupWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
