/*
 * Robolectric tests of the biometric flow from both entry points: the main page's reqFidoAuth and
 * reqRegiFidoAuth messages and the settings screen's switch. Each test makes the shadowed
 * BiometricFragment succeed, fail or cancel, then checks what reached the page through the
 * recording WebView shadow and the stored bio login mode. setUp points the domain at a local
 * address and stores a token; tearDown waits for push requests and clears the static hub, script
 * handler and shown prompt so each test starts clean.
 */
package app.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import androidx.biometric.BiometricFragment;

import com.jalberex.activity.MainActivity;
import com.jalberex.activity.SettingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;


import app.dialog.CustomDialog;
import app.services.SessionPrefs;
import permission.PermissionResultHub;
import prefs.PreferenceStore;
import script.JsCallBuilder;
import testing.ShadowRecordingWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRecordingWebView.class)
public class BiometricAuthTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PreferenceStore.getInstance().putString(app, "domain", "http://127.0.0.1:1");
        SessionPrefs.setAuthToken(app, "tok");
        canAuthenticate(true);
    }

    @After
    public void tearDown() {
        testing.Wait.pushRequestsDone();
        PermissionResultHub.getInstance().callbacks.clear();
        JsCallBuilder.handler = null;
        BiometricFragment.shown = null;
    }

    private void canAuthenticate(boolean can) {
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(can);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the message through the page's JS bridge with empty params, as the page would, and
     * runs queued main-looper work so the prompt or dialog appears; a null activity builds a fresh
     * MainActivity.
     */
    private static MainActivity pageAsks(MainActivity main, String action) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        main.webView.jsBridge.bridge("{\"action\":\"" + action + "\",\"params\":{}}");
        idle();
        return main;
    }

    private static JSONObject sent(MainActivity main) throws Exception {
        String url = shadowOf(main.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:appJsInterface('") && url.endsWith("')"));
        // The page reads a single-quoted script string: no bare apostrophe, escapes undone.
        String literal = url.substring(27, url.length() - 2);
        // Removing every backslash pair first means any apostrophe left over was unescaped.
        assertFalse(url, literal.replaceAll("\\\\.", "").contains("'"));
        // Undoes one level of escaping, e.g. \' becomes ' and \\ becomes \, before parsing.
        return new JSONObject(literal.replaceAll("\\\\(.)", "$1"));
    }

    /**
     * Counts every retFidoAuth script loaded so far, to prove a result is reported exactly once.
     */
    private static long reports(MainActivity main) {
        return ((ShadowRecordingWebView) Shadow.extract(main.webView)).urls.stream().filter(u -> u.contains("retFidoAuth")).count();
    }

    private static void assertSent(MainActivity main, String action, String result, String token) throws Exception {
        JSONObject sent = sent(main);
        assertEquals(action, sent.getString("action"));
        assertEquals(result, sent.getJSONObject("params").optString("result"));
        assertEquals(token, sent.getJSONObject("params").optString("authToken"));
    }

    /**
     * Takes the last CustomDialog still showing, or null when none is, so a dismissed dialog does
     * not count.
     */
    private static CustomDialog customDialog() {
        Dialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomDialog && dialog.isShowing()) {
                last = dialog;
            }
        }
        return (CustomDialog) last;
    }

    @Test
    public void loginSuccessTellsPage() throws Exception {
        MainActivity main = pageAsks(null, "reqFidoAuth");
        BiometricFragment.shown.succeed();
        idle();
        assertNull(BiometricFragment.shown);
        assertSent(main, "retFidoAuth", "success", "tok");
        assertEquals(1, reports(main));
        assertEquals(1, SessionPrefs.getBioLoginMode(main));
    }

    @Test
    public void registrationSuccessReportsOnCompletionDialogOk() throws Exception {
        MainActivity main = pageAsks(null, "reqRegiFidoAuth");
        BiometricFragment.shown.succeed();
        idle();
        assertEquals(1, SessionPrefs.getBioLoginMode(main));
        // Registration holds back the report until the completion dialog's OK, so nothing has
        // reached the page yet.
        assertEquals(0, reports(main));
        customDialog().okButton.performClick();
        assertSent(main, "retFidoAuth", "success", "tok");
        assertEquals(1, reports(main));
        // OK also closes the completion dialog.
        assertNull(customDialog());
    }

    @Test
    public void errorReportsFailAndStoresModeByToken() throws Exception {
        MainActivity main = pageAsks(null, "reqFidoAuth");
        // An error code with a message; the message must reach the page as msg.
        BiometricFragment.shown.error(7, "It's locked");
        idle();
        assertSent(main, "retFidoAuth", "fail", "tok");
        assertEquals("It's locked", sent(main).getJSONObject("params").getString("msg"));
        assertEquals(2, SessionPrefs.getBioLoginMode(main));

        // The second round changes both the token, now empty, and the outcome, a cancel through
        // the negative button; it sends an empty authToken and stores mode 3.
        SessionPrefs.setAuthToken(main, "");
        pageAsks(main, "reqFidoAuth");
        BiometricFragment.shown.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertSent(main, "retFidoAuth", "fail", "");
        assertEquals("취소", sent(main).getJSONObject("params").getString("msg"));
        assertEquals(3, SessionPrefs.getBioLoginMode(main));
    }

    @Test
    public void unavailableTurnsProgressOffAndFallbackOkReportsFail() throws Exception {
        // Without biometric support no prompt appears; the page gets retProgressOff first, and the
        // fallback dialog's OK then sends a failure.
        canAuthenticate(false);
        MainActivity main = pageAsks(null, "reqFidoAuth");
        assertNull(BiometricFragment.shown);
        assertEquals("retProgressOff", sent(main).getString("action"));
        customDialog().okButton.performClick();
        assertSent(main, "retFidoAuth", "fail", "tok");
    }

    private SettingActivity settingsSwitchOn() {
        // A member index is stored before the screen is built, and the click turns the switch on
        // and brings up the prompt.
        PreferenceStore.getInstance().putString(app, "mbrIdx", "7");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.bioLoginSwitch.performClick();
        idle();
        return settings;
    }

    @Test
    public void settingsSwitchRegistersOrUnchecksOnError() {
        SettingActivity settings = settingsSwitchOn();
        BiometricFragment.shown.succeed();
        idle();
        assertTrue(settings.bioLoginSwitch.isChecked());
        assertEquals(1, SessionPrefs.getBioLoginMode(settings));
        // Closes the registration dialog before the next click.
        customDialog().okButton.performClick();

        // Turning the switch off stores mode 3 at once, before any looper work runs.
        settings.bioLoginSwitch.performClick();
        assertEquals(3, SessionPrefs.getBioLoginMode(settings));
        settings.bioLoginSwitch.performClick();
        idle();
        BiometricFragment.shown.error(7, "잠김");
        idle();
        // An error while turning it on again unchecks the switch and stores mode 2.
        assertFalse(settings.bioLoginSwitch.isChecked());
        assertEquals(2, SessionPrefs.getBioLoginMode(settings));
    }

    @Test
    public void settingsSwitchUnchecksWhenUnavailable() {
        canAuthenticate(false);
        SettingActivity settings = settingsSwitchOn();
        assertNull(BiometricFragment.shown);
        // When biometrics are unavailable, the switch is unchecked again and mode 3 is stored
        // without any prompt.
        assertFalse(settings.bioLoginSwitch.isChecked());
        assertEquals(3, SessionPrefs.getBioLoginMode(settings));
    }
}
