/*
 * Runs the agreeListener held by a PushDialog when it is non-null, then always dismisses that
 * dialog, so the listener runs before the dialog closes.
 */
package app.dialog;

import android.view.View;

public final class CustomOneClickListener implements View.OnClickListener {
    public final PushDialog dialog;

    public CustomOneClickListener(PushDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PushDialog dialog = this.dialog;
        if (dialog.agreeListener != null) {
            dialog.agreeListener.onClick(view);
        }
        dialog.dismiss();
    }
}
