/*
 * After any dismissal, runs window.close() in the popup's web view so the page-side window closes
 * too.
 */
package app.dialog;

import android.content.DialogInterface;

public final class PopupDismissListener implements DialogInterface.OnDismissListener {
    public final PopupWebDialog dialog;
    public PopupDismissListener(PopupWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.webView.runScript("window.close()");
    }
}
