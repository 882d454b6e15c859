/*
 * Tests the main WebView screen against a stored domain and a local PushServer.
 * ShadowRecordingWebView records every URL the WebView is asked to load, so urls() gives the whole
 * sequence and last() the latest one. Actions for the page arrive as javascript:appJsInterface
 * calls, and sent() decodes their argument into JSON. The cases cover the auto-login POST and the
 * stored values it changes, the order of deep, kakaoLink and push loads, results from settings,
 * the alert list and the file chooser, and the back key. later() advances the main looper so
 * delayed loads can be checked at exact times.
 */
package com.jalberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.belnovex.android.FPConstantsAPI;
import com.belnovex.android.server.PushServer;
import com.jalberex.activity.MainActivity;
import com.jalbetro.framework.permission.PermissionActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.PermissionResultHub;
import prefs.PreferenceStore;
import script.JsCallBuilder;
import testing.ShadowRecordingWebView;
import util.ClientConfig;
import util.InstallationId;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRecordingWebView.class, ShadowRecordingWebView.FileChooserResult.class})
public class MainActivityTest {
    private static final String DOMAIN = "https://app.test";
    private PushServer push;
    private SharedPreferences prefs;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        push = new PushServer().start(0);
        FPConstantsAPI.serverUrl = push.url();
        // The domain is written directly into the PreferenceStore file before each case; without
        // it the screen only shows an exit dialog.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceStore.NAME, 0);
        prefs.edit().putString("domain", DOMAIN).commit();
    }

    @After
    public void tearDown() {
        testing.Wait.pushRequestsDone();
        push.stop();
        PermissionResultHub.getInstance().callbacks.clear();
        JsCallBuilder.handler = null;
    }

    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    // Shadow.extract reaches the recording shadow named in @Config, which lists every loaded URL
    // in order.
    private List<String> urls() {
        return ((ShadowRecordingWebView) Shadow.extract(activity.webView)).urls;
    }

    private String last() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    private JSONObject sent() throws Exception {
        String url = last();
        String prefix = "javascript:appJsInterface('";
        assertTrue(url, url.startsWith(prefix) && url.endsWith("')"));
        // The page reads a single-quoted script string: no bare apostrophe, escapes undone.
        String literal = url.substring(prefix.length(), url.length() - 2);
        // Escaped pairs are dropped before looking for a bare apostrophe. For O\'Brien the check
        // sees OBrien, and the second replace turns the literal back into O'Brien.
        assertFalse(url, literal.replaceAll("\\\\.", "").contains("'"));
        return new JSONObject(literal.replaceAll("\\\\(.)", "$1"));
    }

    // Advances the main looper by ms, so delayed posts that are due by then run.
    private void later(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    // Builds the extras of a push launch, with tag as messageId and pushMode T.
    private static Intent pushLaunch(String url, String tag) {
        return new Intent().putExtra("push", true).putExtra("pushURL", url).putExtra("messageId", tag)
                .putExtra("pushMode", "T").putExtra("labelCode", "L");
    }

    @Test
    public void startWithAutoLoginPostsStoredToken() {
        // A stored token is posted to autoLogin on start and kept. The user agent ends with the
        // installation id, uuid u-1 and the device model, clientId is set as a cookie on the
        // domain, and mixed content is never allowed.
        prefs.edit().putString("authToken", "tok").putString("uuid", "u-1").commit();
        start(new Intent());
        later(5000);
        assertEquals(Arrays.asList("POST " + DOMAIN + "/autoLogin?authToken=tok"), urls());
        assertEquals("tok", prefs.getString("authToken", null));
        String agent = activity.webView.getSettings().getUserAgentString();
        assertTrue(agent, agent.endsWith(" /audicust(android," + InstallationId.id(activity) + ",u-1," + Build.MODEL + ")"));
        assertTrue(CookieManager.getInstance().getCookie(DOMAIN).contains("clientId=" + ClientConfig.clientId));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void startWithAutoLoginWithoutUsableTokenClearsIt() {
        // With no token the POST carries an empty authToken, the pending deep link loads next and
        // its flag is cleared, and bioLogin 0 becomes 2.
        prefs.edit().putInt("bioLogin", 0).putBoolean("deepLinkFlag", true).putString("deepLinkUrl", DOMAIN + "/deep").commit();
        start(new Intent());
        later(1000);
        assertEquals(Arrays.asList("POST " + DOMAIN + "/autoLogin?authToken=", DOMAIN + "/deep"), urls());
        assertEquals(2, prefs.getInt("bioLogin", -1));
        assertFalse(prefs.getBoolean("deepLinkFlag", true));

        // With token tok and bioLogin 1, the POST still carries an empty authToken; afterwards the
        // stored token is empty and bioLogin stays 1.
        prefs.edit().putString("authToken", "tok").putInt("bioLogin", 1).commit();
        start(new Intent());
        later(1000);
        assertEquals(Arrays.asList("POST " + DOMAIN + "/autoLogin?authToken="), urls());
        assertEquals("", prefs.getString("authToken", null));
        assertEquals(1, prefs.getInt("bioLogin", -1));
    }

    @Test
    public void startWithoutAutoLoginOpensKakaoLinkOrPushOnce() {
        // With autoLogin off the token is not sent and is cleared. kakaoLink is loaded and then
        // emptied, and the push link is not loaded even after 5 s.
        prefs.edit().putBoolean("autoLogin", false).putString("authToken", "tok").putString("kakaoLink", "https://k.test/a").commit();
        start(pushLaunch("/event/1", "1"));
        later(5000);
        assertEquals(Arrays.asList("POST " + DOMAIN + "/autoLogin?authToken=", "https://k.test/a"), urls());
        assertEquals("", prefs.getString("kakaoLink", null));
        assertEquals("", prefs.getString("authToken", null));

        prefs.edit().putBoolean("deepLinkFlag", true).putString("deepLinkUrl", DOMAIN + "/deep").commit();
        start(pushLaunch("/event/1", "1"));
        later(1000);
        assertEquals(Arrays.asList("POST " + DOMAIN + "/autoLogin?authToken=", DOMAIN + "/deep"), urls());
        later(5000);
        assertEquals(Arrays.asList("POST " + DOMAIN + "/autoLogin?authToken=", DOMAIN + "/deep", "https://web.example/event/1"), urls());
        testing.Wait.until(() -> push.calls.contains("checkPush"));
    }

    @Test
    public void startWithoutDomainShowsExitDialog() {
        // Without a domain nothing is loaded. Confirming the non-cancelable dialog finishes the
        // activity and kills the process.
        prefs.edit().remove("domain").commit();
        start(new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.fail_connection), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(urls().isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void newIntentOpensKakaoLinkOrPush() {
        start(new Intent());
        prefs.edit().putString("kakaoLink", "https://k.test/b").commit();
        // On a new intent kakaoLink loads at once and is emptied, and the push in the same intent
        // is not loaded.
        controller.newIntent(pushLaunch("https://web.example/n", "9"));
        assertEquals("https://k.test/b", last());
        assertEquals("", prefs.getString("kakaoLink", null));
        later(5000);
        assertEquals("https://k.test/b", last());

        // With kakaoLink now empty, the push URL loads after a delay longer than 900 ms and at
        // most 1000 ms.
        controller.newIntent(pushLaunch("https://web.example/n", "9"));
        later(900);
        assertEquals("https://k.test/b", last());
        later(100);
        assertEquals("https://web.example/n", last());
    }

    @Test
    public void settingsResultsSendTheirActionToThePage() throws Exception {
        prefs.edit().putString("authToken", "tok").commit();
        start(new Intent());
        // Each menu maps to a reqPaging action with a type; login is sent as log.
        String[][] cases = {{"pri", "pri"}, {"cus", "cus"}, {"loc", "loc"}, {"login", "log"}};
        for (String[] c : cases) {
            assertEquals(c[0], "reqPaging", settings(c[0]).getString("action"));
            assertEquals(c[1], sent().getJSONObject("params").getString("type"));
        }
        // logout sends empty params, and chkLoginStatus sends the stored authToken.
        assertEquals("logout", settings("logout").getString("action"));
        assertEquals(0, sent().getJSONObject("params").length());
        assertEquals("chkLoginStatus", settings("chkLoginStatus").getString("action"));
        assertEquals("tok", sent().getJSONObject("params").getString("authToken"));

        // A cancelled settings result sends nothing to the page.
        int before = urls().size();
        activity.controller.openSettings();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, new Intent().putExtra("returnSetData", "pri"));
        assertEquals(before, urls().size());
    }

    // Opens settings, answers with RESULT_OK and the chosen menu, and returns what was then sent
    // to the page.
    private JSONObject settings(String menu) throws Exception {
        activity.controller.openSettings();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("returnSetData", menu));
        return sent();
    }

    @Test
    public void apostrophesAndQuotesStayInsideTheScriptArgument() throws Exception {
        start(new Intent());
        // The name from a 4000 result must survive the single-quoted script argument with its
        // apostrophe intact.
        activity.onActivityResult(4000, Activity.RESULT_OK, new Intent().putExtra("name", "O'Brien").putExtra("phone", "010-1234"));
        assertEquals("O'Brien", sent().getJSONObject("params").getString("name"));
        // callWebAction takes the action, then a key and a value. Quotes and apostrophes in the
        // value must come back unchanged.
        activity.controller.callWebAction("retPushStatus", "title", "Tom's \"sale\"");
        assertEquals("Tom's \"sale\"", sent().getJSONObject("params").getString("title"));
    }

    @Test
    public void alertListResultLoadsPushLink() {
        start(new Intent());
        // The list is started for a result. A RESULT_OK carrying pushLink loads that link.
        activity.controller.openAlertList();
        Intent list = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.jalberex.activity.AlertListActivity", list.getComponent().getClassName());
        shadowOf(activity).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("pushLink", DOMAIN + "/push/3"));
        assertEquals(DOMAIN + "/push/3", last());
    }

    @Test
    public void imageResultReachesFileChooser() {
        start(new Intent());
        // Granting camera, phone state and media image permissions first lets the permission
        // screen go straight on to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_MEDIA_IMAGES");
        List<Uri[]> chosen = new ArrayList<>();
        // A gallery pick returns its data URI to the file chooser callback.
        Intent chooser = choose(chosen);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Arrays.asList(picked), Arrays.asList(chosen.get(0)));

        // A camera result has no intent, so the prepared imageUri is returned instead and then
        // cleared.
        chooser = choose(chosen);
        Uri camera = activity.controller.imageUri;
        assertEquals("content://com.jalberex.fileprovider/camera/fokCamera.png", camera.toString());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(camera), Arrays.asList(chosen.get(1)));
        assertEquals(null, activity.controller.imageUri);
    }

    // Clears leftover permission callbacks, opens the file chooser from the page, runs the
    // PermissionActivity it started, and returns the ACTION_CHOOSER intent that follows.
    private Intent choose(List<Uri[]> chosen) {
        PermissionResultHub.getInstance().callbacks.clear();
        activity.webView.chromeClient.onShowFileChooser(activity.webView, chosen::add, null);
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    @Test
    public void backKeyFollowsTheLoadedPage() throws Exception {
        start(new Intent());
        // On the BatchSelectAction page back loads the mobile_user_cancel URL. On that page it
        // loads the evchargingCredits main page.
        back("https://sp.easypay.co.kr/ep8/batch/BatchSelectAction.do?id=1");
        assertEquals("https://api.evpay.example/pay/mobile_user_cancel", last());
        back("https://api.evpay.example/pay/mobile_user_cancel");
        assertEquals("https://dev-app.events.example/evchargingCredits/main", last());
        // On other pages of the domain, back sends a go action with type back to the page.
        back(DOMAIN + "/event/1");
        assertEquals("go", sent().getString("action"));
        assertEquals("back", sent().getJSONObject("params").getString("type"));

        // On DOMAIN/main back loads nothing and asks through a non-cancelable dialog whether to
        // exit; confirming finishes the activity.
        int before = urls().size();
        back(DOMAIN + "/main");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_exit), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(before, urls().size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // Reports page as finished so the activity knows the current URL, presses back, and then runs
    // pending main-thread work.
    private void back(String page) {
        activity.webView.webViewClient.onPageFinished(activity.webView, page);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
