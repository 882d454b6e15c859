/*
 * Parses JSON messages arriving through the Web action callback. The closeOpenWindow action
 * dismisses the OpenWindowDialog; any other action is only logged.
 */
package app.dialog;

import com.jalberex.widget.web.Web;

import org.json.JSONObject;

import logging.Logger;

public final class OpenWindowActionListener implements Web.ActionListener {
    public final OpenWindowDialog dialog;

    public OpenWindowActionListener(OpenWindowDialog dialog) {
        this.dialog = dialog;
    }

    public final void onScheme(String scheme) {
        int i = 0;
        try {
            Logger.print("WindowWebViewDialog3", "msg : " + scheme);
            JSONObject object = new JSONObject(scheme);
            // getString and getJSONObject throw when their key is missing. A message without
            // params therefore ends in the catch, and even closeOpenWindow then dismisses nothing.
            String action = object.getString("action");
            JSONObject params = object.getJSONObject("params");
            switch(action.hashCode()) {
                // The hash only pre-filters. equals confirms the name, and a colliding hash falls
                // through to default and yields -1.
                case 957494002:
                    if (action.equals("closeOpenWindow")) {
                        i = 0;
                        break;
                    }
                default:
                    i = -1;
            }

            switch(i) {
                case 0:
                    Logger.print("WindowWebViewDialog111", action);
                    this.dialog.dismiss();
                    break;
                default:
                    Logger.print("WindowWebViewDialog111", action);
            }
        } catch (Exception e) {
            Logger.print("WindowWebViewDialog111", e.toString());
        }

    }
}
