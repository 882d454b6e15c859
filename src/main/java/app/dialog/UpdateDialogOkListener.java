/*
 * Handles UpdateDialog's ok button: it runs okClickListener if one is set, then always dismisses,
 * so the caller's code sees the dialog still open.
 */
package app.dialog;

import android.view.View;

public final class UpdateDialogOkListener implements View.OnClickListener {
    public final UpdateDialog dialog;

    public UpdateDialogOkListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UpdateDialog dlg = this.dialog;
        if (dlg.okClickListener != null) {
            dlg.okClickListener.onClick(view);
        }
        dlg.dismiss();
    }
}
