/*
 * Handles PermissionDialog's ok button: it runs okClickListener if one is set, then always
 * dismisses, so the caller acts while the dialog is still open.
 */
package app.dialog;

import android.view.View;

public final class PermissionOkListener implements View.OnClickListener {
    public final PermissionDialog dialog;

    public PermissionOkListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PermissionDialog dlg = this.dialog;
        if (dlg.okClickListener != null) {
            dlg.okClickListener.onClick(view);
        }
        dlg.dismiss();
    }
}
