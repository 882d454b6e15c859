/*
 * Dismisses the OpenWindowDialog when its close view is clicked. The dialog's dismiss listener
 * then runs window.close().
 */
package app.dialog;

import android.view.View;

public final class OpenWindowCloseListener implements View.OnClickListener {
    public final OpenWindowDialog dialog;

    public OpenWindowCloseListener(final OpenWindowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
