/*
 * Handles CustomDialog's ok button: it runs okClickListener if one is present, then always
 * dismisses, so the caller's code sees the dialog still showing.
 */
package app.dialog;

import android.view.View;

public final class CustomDialogOkListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public CustomDialogOkListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CustomDialog dialog = this.dialog;
        if (dialog.okClickListener != null) {
            dialog.okClickListener.onClick(view);
        }
        dialog.dismiss();
    }
}
