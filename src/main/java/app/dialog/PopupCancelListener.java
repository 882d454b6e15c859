/*
 * On cancel, runs window.close() in the PopupWebDialog's web view so the page-side window closes
 * as well.
 */
package app.dialog;

import android.content.DialogInterface;

public final class PopupCancelListener implements DialogInterface.OnCancelListener {
    public final PopupWebDialog dialog;

    public PopupCancelListener(PopupWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.dialog.webView.runScript("window.close()");
    }
}
