/*
 * Handles UpdateDialog's disagree button: it runs disagreeClickListener when one is set, then
 * always dismisses, so the caller acts before the dialog closes.
 */
package app.dialog;

import android.view.View;

public final class UpdateDialogCancelListener implements View.OnClickListener {
    public final UpdateDialog dialog;

    public UpdateDialogCancelListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UpdateDialog dlg = this.dialog;
        if (dlg.disagreeClickListener != null) {
            dlg.disagreeClickListener.onClick(view);
        }
        dlg.dismiss();
    }
}
