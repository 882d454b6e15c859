/*
 * Dismisses the OpenWindowDialog when the page in its web view asks for its window to close.
 */
package app.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class OpenWindowChromeClient extends WebChromeClient {
    public final OpenWindowDialog dialog;

    public OpenWindowChromeClient(OpenWindowDialog dialog) {
        this.dialog = dialog;
    }

    public final void onCloseWindow(WebView view) {
        this.dialog.dismiss();
    }
}
