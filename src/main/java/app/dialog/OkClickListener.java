/*
 * Click handler for the PushDialog OK button: it forwards the click to the dialog's
 * dismissListener when one is set, then always dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public final class OkClickListener implements View.OnClickListener {

    public final PushDialog dialog;

    public OkClickListener(PushDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        View.OnClickListener listener = this.dialog.dismissListener;
        if (listener != null) {
            listener.onClick(view);
        }
        this.dialog.dismiss();
    }
}
