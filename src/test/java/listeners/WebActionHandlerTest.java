/*
 * Drives the JS bridge actions and the page-load flow of a Robolectric-built MainActivity against
 * a local API server and push server. Setup stores a push token and points the domain preference
 * at the API server before the activity is built, so registration and agreement calls from the
 * activity land on these servers. Messages go through the "android" JavaScript interface and are
 * followed by a main-looper idle. Results that arrive asynchronously, such as device identity,
 * registration and agreements, are awaited with Wait.until. Dialog chains are followed with
 * latest(), which waits for the next showing dialog of a given type.
 */
package listeners;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebViewClient;

import com.belnovex.android.BelnoVexFcmListener;
import com.belnovex.android.FPConstantsAPI;
import com.belnovex.android.FPPreferences;
import com.belnovex.android.server.PushServer;
import com.jalberex.AudiCustomer;
import com.jalberex.R;
import com.jalberex.activity.AlertListActivity;
import com.jalberex.activity.MainActivity;
import com.jalberex.activity.SettingActivity;
import com.jalberex.widget.web.JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.PermissionDialog;
import app.dialog.PushDialog;
import app.services.SessionPrefs;
import permission.PermissionResultHub;
import prefs.PreferenceStore;
import script.JsCallBuilder;
import server.ApiServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class WebActionHandlerTest {
    private Application app;
    private PushServer push;
    private String domain;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ApiServer.start(0);
        // The last character of the server URL is trimmed, and the tests then append paths that
        // begin with a slash.
        domain = ApiServer.url().substring(0, ApiServer.url().length() - 1);
        push = new PushServer().start(0);
        FPConstantsAPI.serverUrl = push.url();
        // This token is the key that registered() later uses to find the device on the push
        // server.
        FPPreferences.getInstance(app).put("tok-6", BelnoVexFcmListener.TOKEN_KEY);
        PreferenceStore.getInstance().putString(app, "domain", domain);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionResultHub.getInstance().callbacks.clear();
        // Drains every activity started while the activity was being built, so later checks only
        // see what each test starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        // Pending push requests are awaited before the servers stop, and the static recorders and
        // handler are cleared for the next test.
        testing.Wait.pushRequestsDone();
        ApiServer.stop();
        ApiServer.calls.clear();
        ApiServer.agreements.clear();
        push.stop();
        PermissionResultHub.getInstance().callbacks.clear();
        JsCallBuilder.handler = null;
    }

    private void page(String message) {
        ((JsBridge) shadowOf(activity.webView).getJavascriptInterface("android")).bridge(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void page(String action, String params) {
        page("{\"action\":\"" + action + "\",\"params\":" + params + "}");
    }

    private String pref(String key) {
        return PreferenceStore.getInstance().getString(app, key);
    }

    private boolean flag(String key) {
        return PreferenceStore.getInstance().getBoolean(app, key, false);
    }

    private static <T> T latest(Class<T> type, Object not) {
        // The "not" argument skips the dialog already held, so a dialog chain can wait for its
        // next step even when that step has the same type.
        Wait.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog() != not
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private PushServer.Device registered() {
        Wait.deviceRegistered(app);
        return push.device("tok-6");
    }

    @Test
    public void loginStoresValuesAndIdentityLogoutClearsThem() {
        PushServer.Device device = registered();
        // Login stores the token, member index and member code in preferences, marks the app
        // logged in, and sets the push device's identity to mbrIdx "7", which happens
        // asynchronously.
        page("login", "{\"authToken\":\"tok\",\"mbrIdx\":\"7\",\"memberCd\":\"M1\",\"autoLogin\":false,\"loginType\":0}");
        assertEquals("tok", pref("authToken"));
        assertEquals("7", pref("mbrIdx"));
        assertEquals("M1", pref("memberCd"));
        assertFalse(SessionPrefs.isAutoLogin(app));
        assertTrue(((AudiCustomer) app).loggedIn);
        Wait.until(() -> "7".equals(device.identity));

        page("logout", "{}");
        // Logout sets the stored values to empty strings rather than removing them, and clears the
        // push identity to "".
        assertEquals("", pref("authToken"));
        assertEquals("", pref("mbrIdx"));
        assertFalse(((AudiCustomer) app).loggedIn);
        Wait.until(() -> "".equals(device.identity));
    }

    @Test
    public void actionsOpenScreensBrowserShareAndSendAgreement() {
        page("openSettings", "{}");
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Settings and the alert list are started for results with request codes 1000 and 2000.
        assertEquals(1000, settings.requestCode);
        page("openAlertList", "{}");
        ShadowActivity.IntentForResult alerts = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlertListActivity.class.getName(), alerts.intent.getComponent().getClassName());
        assertEquals(2000, alerts.requestCode);
        shadowOf(activity).clearNextStartedActivities();

        page("open", "{\"url\":\"https://shop.example/a\"}");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example/a", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));

        page("share", "{\"title\":\"T\",\"text\":\"see this\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("see this", send.getStringExtra(Intent.EXTRA_TEXT));

        // The agreement's type and answer are sent on to the API server, which is why the test
        // waits for it to record them.
        page("pushAgree", "{\"type\":\"2\",\"pushAgreeYn\":\"Y\"}");
        Wait.until(() -> !ApiServer.agreements.isEmpty());
        assertEquals("2", ApiServer.agreements.get(0).get("type"));
        assertEquals("Y", ApiServer.agreements.get(0).get("pushAgreeYn"));
    }

    @Test
    public void notificationSettingsReturnRegistersPushDevice() {
        page("openNotificationSettings", "{}");
        ShadowActivity.IntentForResult away = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, away.intent.getAction());
        assertTrue(push.devices.isEmpty());
        // Returning from notification settings, even with RESULT_CANCELED, triggers push device
        // registration; before that no device exists.
        shadowOf(activity).receiveResult(away.intent, Activity.RESULT_CANCELED, null);
        Wait.until(() -> push.devices.size() == 1);
    }

    @Test
    public void messagesThatAreNotJsonLackParamsOrAreUnknownAreIgnored() {
        // Three messages that must all be ignored: text that is not JSON, a message with no
        // params, and an unknown action.
        page("openSettings");
        page("{\"action\":\"openSettings\"}");
        page("dance", "{}");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loadsShowLoadingAndFirstFinishLeadsToPushRegistrationDialogs() {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        String url = domain + "/main";
        // Loading the charging-station path shows no progress dialog; a load of the main URL shows
        // one.
        client.onPageStarted(activity.webView, domain + "/evchargingCredits/station", null);
        assertNull(activity.progressDialog);
        client.onPageStarted(activity.webView, url, null);
        assertTrue(activity.progressDialog.isShowing());
        // Finishing the load hides and clears the progress dialog, saves the URL as urlSave, and
        // on the first finish opens the permission dialog.
        client.onPageFinished(activity.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.progressDialog);
        assertEquals(url, pref("urlSave"));
        PermissionDialog permission = latest(PermissionDialog.class, null);
        // A second finish does not open another permission dialog.
        client.onPageFinished(activity.webView, url);
        assertSame(permission, ShadowDialog.getLatestDialog());

        permission.findViewById(R.id.btn_ok).performClick();
        assertFalse(permission.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Confirming asks for POST_NOTIFICATIONS with request code 1020, and the grant passed back
        // below continues the flow.
        assertEquals(1020, asked.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        activity.onRequestPermissionsResult(1020, asked.requestedPermissions, new int[] {0});

        // After the grant the device is registered and the first agreement dialog is the
        // non-marketing one.
        PushDialog agreement = latest(PushDialog.class, null);
        assertEquals(1, push.devices.size());
        assertFalse(agreement.marketing);
        agreement.agreeButton.performClick();
        PushDialog marketing = latest(PushDialog.class, agreement);
        assertTrue(marketing.marketing);
        // Agreeing enables push both in the pushEnable preference and on the server, and opens the
        // marketing dialog.
        Wait.until(() -> flag("pushEnable"));
        assertTrue(push.devices.get(0).pushEnabled);

        marketing.agreeButton.performClick();
        // Agreeing to marketing shows a result dialog with the agree text, enables ads on the
        // server and sets advertisingPush and firstPushPopupChk.
        PushDialog result = latest(PushDialog.class, marketing);
        assertEquals(View.VISIBLE, result.resultContent.getVisibility());
        assertEquals(activity.getString(R.string.agree), result.resultView.getText().toString());
        Wait.pushRequestsDone();
        assertTrue(push.devices.get(0).adEnabled);
        assertTrue(flag("advertisingPush"));
        assertTrue(flag("firstPushPopupChk"));
    }
}
