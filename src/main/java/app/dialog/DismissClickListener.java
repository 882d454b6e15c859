/*
 * Click handler for an UpdateDialog button: it runs the dialog's agreeClickListener when one is
 * set, then dismisses the dialog in every case.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final UpdateDialog dialog;

    public DismissClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        View.OnClickListener listener = this.dialog.agreeClickListener;
        if (listener != null) {
            listener.onClick(view);
        }
        this.dialog.dismiss();
    }
}
