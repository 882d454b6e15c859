/*
 * Handles CustomDialog's disagree button: it runs disagreeClickListener when one is set and
 * dismisses the dialog afterwards, including when no listener is set.
 */
package app.dialog;

import android.view.View;

public final class CustomDialogDisagreeListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public CustomDialogDisagreeListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CustomDialog dialog = this.dialog;
        if (dialog.disagreeClickListener != null) {
            dialog.disagreeClickListener.onClick(view);
        }
        dialog.dismiss();
    }
}
