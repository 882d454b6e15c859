/*
 * After any dismissal, runs window.close() in the dialog's web view so the page-side window closes
 * too.
 */
package app.dialog;

import android.content.DialogInterface;

public final class OpenWindowDismissListener implements DialogInterface.OnDismissListener {
    public final OpenWindowDialog dialog;

    public OpenWindowDismissListener(OpenWindowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.webView.runScript("window.close()");
    }
}
