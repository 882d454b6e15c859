/*
 * Logs the start and the finish of each page load in the popup web view under two separate tags.
 */
package app.dialog;

import com.jalberex.widget.web.Web;

import logging.Logger;

public final class PopupWebLoadLogger implements Web.LoadListener {
    public final void onLoadStart(String url) {
        Logger.print("WindowWebViewDialog1", url);
    }

    public final void onLoadFinish(String url) {
        Logger.print("WindowWebViewDialog2", url);
    }
}
