/*
 * Dismisses the PopupWebDialog when the page loaded in its web view asks for its window to close.
 */
package app.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class PopupChromeClient extends WebChromeClient {
    public final PopupWebDialog dialog;

    public PopupChromeClient(PopupWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCloseWindow(WebView view) {
        this.dialog.dismiss();
    }
}
