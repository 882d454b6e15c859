/*
 * Handles CustomDialog's agree button: it runs the dialog's agreeClickListener if one is set, then
 * always dismisses, so that listener runs while the dialog is still open.
 */
package app.dialog;

import android.view.View;

public final class CustomDialogAgreeListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public CustomDialogAgreeListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CustomDialog dlg = this.dialog;
        if (dlg.agreeClickListener != null) {
            dlg.agreeClickListener.onClick(view);
        }
        dlg.dismiss();
    }
}
