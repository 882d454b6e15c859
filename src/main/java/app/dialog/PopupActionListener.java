/*
 * Parses JSON action messages from a PopupWebDialog's web view. closeOpenWindow dismisses the
 * dialog, and open passes params.url to the dialog's openBrowser. Every other action is only
 * logged.
 */
package app.dialog;

import com.jalberex.widget.web.Web;

import org.json.JSONObject;

import logging.Logger;

public final class PopupActionListener implements Web.ActionListener {
    public final PopupWebDialog dialog;

    public PopupActionListener(PopupWebDialog dialog) {
        this.dialog = dialog;
    }

    public final void onScheme(String scheme) {
        // Starting at -1 sends any action that matches neither name, including one whose hash
        // collides, to the logging default.
        int i = -1;

        try {
            Logger.print("WindowWebViewDialog3", "msg : " + scheme);
            JSONObject jsonObject = new JSONObject(scheme);
            String action = jsonObject.getString("action");
            // A missing params object throws before the switch, so even closeOpenWindow needs
            // params present in order to dismiss.
            JSONObject params = jsonObject.getJSONObject("params");

            switch (action.hashCode()) {
                case 957494002:
                    if (action.equals("closeOpenWindow")) {
                        i = 0;
                    }
                    break;
                case 3417674:
                    if (action.equals("open")) {
                        i = 1;
                    }
                    break;
            }

            switch (i) {
                case 0:
                    Logger.print("WindowWebViewDialog111", action);
                    this.dialog.dismiss();
                    break;
                case 1:
                    // getString throws for a missing url, which the catch logs. An empty url is
                    // skipped without opening anything.
                    String url = params.getString("url");
                    if (url != null && !url.isEmpty()) {
                        this.dialog.openBrowser(url);
                    }
                    break;
                default:
                    Logger.print("WindowWebViewDialog111", action);
            }
        } catch (Exception e) {
            Logger.print("WindowWebViewDialog111", e.toString());
        }

    }
}
