/*
 * Dispatches each action message from the main page to the main screen's controller, its stored
 * preferences or the application's login flag. onScheme parses the text as JSON, reads action and
 * params, and switches on the action; every branch works on the MainActivity passed in and its
 * controller. Any exception from parsing, a missing required param or a called method is caught
 * and logged instead of being thrown to the caller, so a bad message only leaves a log line.
 */
package listeners;

import org.json.JSONObject;

import com.jalberex.AudiCustomer;
import com.jalberex.activity.MainActivity;
import com.jalberex.widget.web.Web;

import app.push.MainController;
import app.services.SessionPrefs;
import logging.Logger;
import prefs.PreferenceStore;

/**
 * The main page's messages, {"action": …, "params": {…}}, from JsBridge.bridge or a link's
 * `scheme` query. A message that is not JSON, lacks action or params, or names an unknown action
 * is only logged.
 */
public final class WebActionHandler implements Web.ActionListener {

    public final MainActivity activity;

    public WebActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScheme(String scheme) {
        try {
            Logger.print("WebActionHandler", "msg : " + scheme);
            // getString and getJSONObject throw when the key is missing or has the wrong type,
            // which ends the method in the catch block before any action runs.
            JSONObject object = new JSONObject(scheme);
            String action = object.getString("action");
            JSONObject params = object.getJSONObject("params");
            MainController controller = activity.controller;
            switch (action) {
                case "reqFidoAuth":
                case "reqRegiFidoAuth":
                    // BiometricAuthCallback reads which of the two asked; both are answered with retFidoAuth.
                    PreferenceStore.getInstance().putString(activity, "bioRegist", action);
                    controller.showFidoPopup();
                    break;
                case "login":
                    // The values the other screens and ApiCall read; the member index is the push identity.
                    SessionPrefs.setAuthToken(activity, params.optString("authToken"));
                    SessionPrefs.setMbrIdx(activity, params.optString("mbrIdx"));
                    PreferenceStore.getInstance().putString(activity, "memberCd", params.optString("memberCd"));
                    // autoLogin is written only when the page sends it, so an earlier stored value
                    // otherwise stays; if it cannot be read as a boolean, the token, member index
                    // and memberCd are already saved but loggedIn and the identity are left
                    // unchanged.
                    if (params.has("autoLogin")) {
                        PreferenceStore.getInstance().putBoolean(activity, "autoLogin", params.getBoolean("autoLogin"));
                    }
                    ((AudiCustomer) activity.getApplicationContext()).loggedIn = true;
                    controller.setIdentity(params.optString("mbrIdx"));
                    break;
                case "logout":
                    ((AudiCustomer) activity.getApplicationContext()).loggedIn = false;
                    controller.logout();
                    break;
                case "openSettings":
                    controller.openSettings();
                    break;
                case "openAlertList":
                    controller.openAlertList();
                    break;
                case "openNotificationSettings":
                    activity.openNotificationSettings();
                    break;
                case "open":
                    // The url is required here; a missing one throws and is only logged.
                    controller.openBrowser(params.getString("url"));
                    break;
                case "share":
                    // title may be absent and becomes an empty string, while text is required.
                    controller.shareText(params.optString("title"), params.getString("text"));
                    break;
                case "pushAgree":
                    // Agreement is true only for "Y" in any case, e.g. "y"; "N", "" or any other
                    // value sends false.
                    controller.sendAgreement(params.getString("type"), "Y".equalsIgnoreCase(params.getString("pushAgreeYn")));
                    break;
                case "popupTitle":
                    // OpenWindowDialog shows it as the title of the next window the page opens.
                    SessionPrefs.setPopupTitle(activity, params.optString("title"));
                    break;
                default:
                    Logger.print("WebActionHandler", "unknown action : " + action);
            }
        } catch (Exception e) {
            Logger.print("WebActionHandler", e.toString());
        }
    }
}
