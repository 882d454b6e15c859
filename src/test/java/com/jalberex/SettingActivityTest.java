/*
 * Robolectric tests for SettingActivity covering the version check, the login-dependent state of
 * its rows and switches, push agreement, auto login, biometric logout and the terms and
 * system-settings rows. setUp starts ApiServer with version 8.1.6 and update link LINK, takes the
 * domain from its URL, starts a PushServer and stores the domain preference. Each test opens fresh
 * activities with open() and checks them through resultData, latestDialog and the ApiServer.calls
 * and ApiServer.agreements lists recorded by the server. Because ApiServer keeps version,
 * unavailable and these lists in static fields, tearDown resets them so one test's setup never
 * leaks into the next.
 */
package com.jalberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.belnovex.android.BelnoVexFcmListener;
import com.belnovex.android.FPConstantsAPI;
import com.belnovex.android.FPPreferences;
import com.belnovex.android.server.PushServer;
import com.jalberex.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Map;

import app.dialog.CustomDialog;
import app.dialog.PopupWebDialog;
import app.dialog.PushDialog;
import app.services.SessionPrefs;
import prefs.PreferenceStore;
import server.ApiServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Update link the server returns; tests expect it in updateUrl and as the data of the VIEW
     * Intent.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.jalberex";
    private Application app;
    private PushServer push;
    private String domain;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ApiServer.start(0);
        ApiServer.calls.clear();
        ApiServer.agreements.clear();
        // 8.1.6 is also the version the screen shows as installed, so by default no update is
        // offered; the last argument is the server's own URL as the domain.
        ApiServer.setVersion("8.1.6", 0, "t", "m", LINK, ApiServer.url());
        domain = ApiServer.url().substring(0, ApiServer.url().length() - 1);
        push = new PushServer().start(0);
        FPConstantsAPI.serverUrl = push.url();
        store("domain", domain);
    }

    @After
    public void tearDown() {
        testing.Wait.pushRequestsDone();
        ApiServer.stop();
        ApiServer.version = null;
        ApiServer.unavailable = false;
        ApiServer.calls.clear();
        ApiServer.agreements.clear();
        push.stop();
    }

    private void store(String key, String value) {
        PreferenceStore.getInstance().putString(app, key, value);
    }

    /**
     * A member index and token are what make the screen show the logged-in state and enable the
     * switches.
     */
    private void logIn() {
        store("mbrIdx", "7");
        store("authToken", "token-7");
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * The screen answers the caller by finishing with RESULT_OK and a returnSetData extra:
     * "login", "logout", "cus" or "loc" in these tests.
     */
    private static String resultData(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("returnSetData");
    }

    /**
     * Storing the token under TOKEN_KEY starts registration; the returned server record lets tests
     * check pushEnabled.
     */
    private PushServer.Device registerDevice() {
        FPPreferences.getInstance(app).put("fcm-token", BelnoVexFcmListener.TOKEN_KEY);
        Wait.deviceRegistered(app);
        return push.device("fcm-token");
    }

    /**
     * Polls until a dialog of the type is still showing, keeping the last one in show order; found
     * is reset each pass so dismissed dialogs never count, and it is an array because the lambda
     * cannot assign a local.
     */
    private static <T> T latestDialog(Class<T> type) {
        Object[] found = {null};
        Wait.until(() -> {
            found[0] = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Idling after the click runs the handlers the button posts, such as finish or a process kill.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsVersionLoginStateAndLatestText() {
        SettingActivity activity = open();
        // Logged out first: login state 1 and the login button text.
        assertEquals("8.1.6", activity.versionCodeText.getText().toString());
        assertEquals(activity.getString(R.string.setting_login_state1), activity.loginStateText.getText().toString());
        assertEquals(activity.getString(R.string.setting_btn_login), activity.loginButton.getText().toString());
        // updateUrl is filled only when the asynchronous checkVersion answer arrives; equal
        // versions show the text and hide the button.
        Wait.until(() -> activity.updateUrl != null);
        assertEquals(LINK, activity.updateUrl);
        assertEquals(View.VISIBLE, activity.updateText.getVisibility());
        assertEquals(View.GONE, activity.updateButton.getVisibility());
        // The first recorded request is checkVersion carrying the installed version.
        Map<String, String> call = ApiServer.calls.get(0);
        assertEquals("checkVersion", call.get("call"));
        assertEquals("8.1.6", call.get("version"));

        logIn();
        SettingActivity in = open();
        assertEquals(in.getString(R.string.setting_login_state2), in.loginStateText.getText().toString());
        assertEquals(in.getString(R.string.setting_btn_logout), in.loginButton.getText().toString());
    }

    @Test
    public void olderVersionShowsUpdateButtonThatOpensLinkThenEnds() {
        // 8.2.0 is newer than the installed 8.1.6, so the update button replaces the text.
        ApiServer.setVersion("8.2.0", 0, "t", "m", LINK, domain);
        SettingActivity activity = open();
        Wait.until(() -> activity.updateButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.updateText.getVisibility());
        activity.updateButton.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
        // Finishing is scheduled 300 ms after the click: nothing at 299 ms, finished and process
        // killed at 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void versionsAreComparedPartByPart() {
        // Against 8.1.6, 9.0 is newer (9 > 8) and 8.2 is newer (2 > 1), but 8.0.12 is older
        // because 0 < 1 decides before 12 is reached, so parts are compared as numbers in order.
        String[] versions = {"9.0", "8.2", "8.0.12"};
        for (int i = 0; i < versions.length; i++) {
            ApiServer.setVersion(versions[i], 0, "t", "m", LINK, domain);
            SettingActivity activity = open();
            Wait.until(() -> activity.updateUrl != null);
            assertEquals(versions[i], i < 2 ? View.VISIBLE : View.GONE, activity.updateButton.getVisibility());
        }
    }

    @Test
    public void updateWithoutLinkOpensStorePage() {
        // With no link from the server the button opens the app's store page by market URI.
        ApiServer.setVersion("8.2.0", 0, "t", "m", null, domain);
        SettingActivity activity = open();
        Wait.until(() -> activity.updateButton.getVisibility() == View.VISIBLE);
        activity.updateButton.performClick();
        assertEquals("market://details?id=com.jalberex", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedOrRefusedVersionCheckShowsExitAlert() {
        // With no version record the server refuses, and the alert's positive button finishes the
        // screen and kills the process.
        ApiServer.version = null;
        SettingActivity refused = open();
        AlertDialog alert = latestDialog(AlertDialog.class);
        assertEquals("no version record", shadowOf(alert).getMessage().toString());
        press(alert, DialogInterface.BUTTON_POSITIVE);
        assertTrue(refused.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // A 503 answer shows its HTTP error in the same alert; it is dismissed so the next search
        // finds the new one.
        ApiServer.unavailable = true;
        open();
        alert = latestDialog(AlertDialog.class);
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("error : HTTP 503"));
        alert.dismiss();

        // With the server stopped the request fails outright; the alert still shows, and nothing
        // is pressed so the screen stays open.
        ApiServer.stop();
        SettingActivity failed = open();
        alert = latestDialog(AlertDialog.class);
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("error : "));
        assertFalse(failed.isFinishing());
    }

    @Test
    public void loggedOutSwitchesAreDisabledAndCoversLeadToLogin() {
        SettingActivity activity = open();
        // Logged out, both switches are disabled and the biometric row is hidden; the cover views
        // over the switches and the login button all send "login" back.
        assertFalse(activity.serviceAlertSwitch.isEnabled());
        assertFalse(activity.autoLoginSwitch.isEnabled());
        assertEquals(View.GONE, activity.bioLoginLayout.getVisibility());
        activity.pushNotView.performClick();
        assertEquals("login", resultData(activity));

        SettingActivity second = open();
        second.autoLoginNotView.performClick();
        assertEquals("login", resultData(second));
        SettingActivity third = open();
        third.loginButton.performClick();
        assertEquals("login", resultData(third));
    }

    @Test
    public void pushSwitchSetsPushAliveSendsAgreementAndShowsResult() {
        logIn();
        PushServer.Device device = registerDevice();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Logged in with notification permission, the switch is enabled; on opening, a PushDialog
        // appears and an agreement of "N" is sent while the device stays off.
        SettingActivity activity = open();
        assertTrue(activity.serviceAlertSwitch.isEnabled());
        latestDialog(PushDialog.class).dismiss();
        Wait.until(() -> ApiServer.agreements.size() == 1);
        assertEquals("N", ApiServer.agreements.get(0).get("pushAgreeYn"));
        assertFalse(device.pushEnabled);

        // Turning the switch on enables push on the device, shows the agree result and sends "Y"
        // with type "repair".
        activity.serviceAlertSwitch.performClick();
        PushDialog dialog = latestDialog(PushDialog.class);
        assertEquals(activity.getString(R.string.result_push_agree), dialog.subjectView.getText().toString());
        assertTrue(device.pushEnabled);
        assertTrue(activity.serviceAlertSwitch.isChecked());
        assertEquals("ON", activity.systemPushText.getText().toString());
        Wait.until(() -> ApiServer.agreements.size() == 2);
        assertEquals("Y", ApiServer.agreements.get(1).get("pushAgreeYn"));
        assertEquals("repair", ApiServer.agreements.get(1).get("type"));
        dialog.okButton.performClick();

        activity.serviceAlertSwitch.performClick();
        // Turning it off waits until both the server record and the stored preference are off.
        Wait.until(() -> !device.pushEnabled && !SessionPrefs.isPushEnabled(activity));
        assertEquals(activity.getString(R.string.result_push_diagree), latestDialog(PushDialog.class).subjectView.getText().toString());
        assertEquals("OFF", activity.systemPushText.getText().toString());

        // Without permission the click leaves the switch off and opens the app's notification
        // settings instead.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.serviceAlertSwitch.performClick();
        assertFalse(activity.serviceAlertSwitch.isChecked());
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.jalberex", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Permission is granted before the return so the result handling finds it; the canceled
        // result code does not stop it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // the launcher's callback (SettingResultCallback) and onActivityResult each send one
        Wait.until(() -> ApiServer.agreements.size() == 5);
    }

    @Test
    public void withoutNotificationPermissionPushIsOffUntilComingBack() {
        logIn();
        PushServer.Device device = registerDevice();
        SettingActivity activity = open();
        // Without notification permission the switch is disabled, its cover is shown and both
        // system rows read OFF.
        assertFalse(activity.serviceAlertSwitch.isEnabled());
        assertEquals(View.VISIBLE, activity.pushNotView.getVisibility());
        assertEquals("OFF", activity.systemPushText.getText().toString());
        assertEquals("OFF", activity.systemLocationText.getText().toString());
        latestDialog(PushDialog.class).dismiss();
        Wait.until(() -> ApiServer.agreements.size() == 1);

        activity.systemPushView.performClick();
        ShadowActivity.IntentForResult away = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, away.intent.getAction());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION);
        // On return the screen re-reads both permissions whatever the result code: the switch is
        // enabled, the cover hidden, location reads ON and push is turned on with the agree
        // dialog.
        shadowOf(activity).receiveResult(away.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.serviceAlertSwitch.isEnabled());
        assertEquals(View.GONE, activity.pushNotView.getVisibility());
        assertEquals("ON", activity.systemLocationText.getText().toString());
        assertEquals(activity.getString(R.string.result_push_agree), latestDialog(PushDialog.class).subjectView.getText().toString());
        assertTrue(device.pushEnabled);
        Wait.until(() -> ApiServer.agreements.size() == 2);
        assertEquals("Y", ApiServer.agreements.get(1).get("pushAgreeYn"));
    }

    @Test
    public void autoLoginSwitchStoresAutoLogin() {
        logIn();
        SettingActivity activity = open();
        assertTrue(activity.autoLoginSwitch.isEnabled());
        // Logged in, auto login starts checked, each click stores the new value, and a fresh
        // screen reads the stored false.
        assertTrue(activity.autoLoginSwitch.isChecked());
        activity.autoLoginSwitch.performClick();
        assertFalse(SessionPrefs.isAutoLogin(activity));
        activity.autoLoginSwitch.performClick();
        assertTrue(SessionPrefs.isAutoLogin(activity));
        PreferenceStore.getInstance().putBoolean(app, "autoLogin", false);
        assertFalse(open().autoLoginSwitch.isChecked());
    }

    @Test
    public void logoutWithBiometricOnAsksToKeepIt() {
        logIn();
        // Choice 0 taps agree and choice 1 disagree on the keep-biometric dialog.
        for (int choice = 0; choice < 2; choice++) {
            PreferenceStore.getInstance().load(app);
            // bioLogin is written through the editor after load, and 0 makes the biometric switch
            // show checked.
            PreferenceStore.getInstance().editor.putInt("bioLogin", 0).commit();
            SettingActivity activity = open();
            assertTrue(activity.bioLoginSwitch.isChecked());
            activity.loginButton.performClick();
            CustomDialog dialog = latestDialog(CustomDialog.class);
            (choice == 0 ? dialog.agreeButton : dialog.disagreeButton).performClick();
            // Agree stores mode 2 and disagree mode 3; both log out yet keep mbrIdx.
            assertEquals(choice == 0 ? 2 : 3, SessionPrefs.getBioLoginMode(activity));
            assertEquals("logout", resultData(activity));
            assertEquals("7", PreferenceStore.getInstance().getString(app, "mbrIdx"));
        }
    }

    @Test
    public void logoutConfirmClearsTokenAndMember() {
        logIn();
        SettingActivity activity = open();
        activity.loginButton.performClick();
        AlertDialog dialog = latestDialog(AlertDialog.class);
        // The negative button cancels: the screen stays open and the member is kept.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertEquals("7", PreferenceStore.getInstance().getString(app, "mbrIdx"));

        activity.loginButton.performClick();
        // Confirming finishes with "logout" and empties mbrIdx and authToken.
        press(latestDialog(AlertDialog.class), DialogInterface.BUTTON_POSITIVE);
        assertEquals("logout", resultData(activity));
        assertEquals("", PreferenceStore.getInstance().getString(app, "mbrIdx"));
        assertEquals("", PreferenceStore.getInstance().getString(app, "authToken"));
    }

    @Test
    public void termsRowsOpenClausePagesOwnerPagesForOwners() {
        SettingActivity activity = open();
        // Both a row and a URL view open clause pages under domain + "/terms/".
        activity.termPrivacyLayout2.performClick();
        assertEquals(domain + "/terms/clause2", latestDialog(PopupWebDialog.class).url);
        activity.clauseUrlView1.performClick();
        assertEquals(domain + "/terms/clause1", latestDialog(PopupWebDialog.class).url);

        // This member code switches the clause pages to the owner paths under "/terms/owner/".
        store("memberCd", "MEMBER_OWNER_02");
        SettingActivity owner = open();
        owner.clauseUrlView2.performClick();
        assertEquals(domain + "/terms/owner/clause2", latestDialog(PopupWebDialog.class).url);
        owner.termPrivacyLayout10.performClick();
        // Row 10 takes its path from a string resource, appended to domain even for owners.
        assertEquals(domain + activity.getString(R.string.setting_caluse10), latestDialog(PopupWebDialog.class).url);
    }

    @Test
    public void customerLocationAndSystemRows() {
        SettingActivity activity = open();
        activity.customerUrlView.performClick();
        assertEquals("cus", resultData(activity));
        SettingActivity location = open();
        location.termLocationLayout.performClick();
        assertEquals("loc", resultData(location));

        SettingActivity system = open();
        system.systemLocationView.performClick();
        // The location row opens the app details settings for this package with request code 1001,
        // and the location text is refreshed only when that result returns.
        ShadowActivity.IntentForResult away = shadowOf(system).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, away.intent.getAction());
        assertEquals("package:com.jalberex", away.intent.getDataString());
        assertEquals(1001, away.requestCode);
        assertEquals("OFF", system.systemLocationText.getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(system).receiveResult(away.intent, Activity.RESULT_CANCELED, null);
        assertEquals("ON", system.systemLocationText.getText().toString());
    }

}
