/*
 * On cancel, runs window.close() in the OpenWindowDialog's web view so the page-side window closes
 * as well.
 */
package app.dialog;

import android.content.DialogInterface;

public final class OpenWindowCancelListener implements DialogInterface.OnCancelListener {
    public final OpenWindowDialog dialog;

    public OpenWindowCancelListener(OpenWindowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.dialog.webView.runScript("window.close()");
    }
}
