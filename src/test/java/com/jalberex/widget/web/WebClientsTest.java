/*
 * Exercises the web view's chrome client and view client inside a Robolectric-built MainActivity,
 * driving them directly through their callbacks and through the page's JS bridge. Each test starts
 * a local push server, points the app's preferences at a fixed domain and resets static state such
 * as WebChromeClientImpl.sharedDialog and the permission callback hub, because these outlive a
 * single activity. Results are read from Robolectric shadows: dialogs shown, URLs loaded into web
 * views, and activities started with or without a request code. Work posted to the main looper
 * only runs when idle() is called, so most steps that go through the bridge are followed by it.
 */
package com.jalberex.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.belnovex.android.FPConstantsAPI;
import com.belnovex.android.server.PushServer;
import com.jalberex.R;
import com.jalberex.activity.MainActivity;
import com.jalberex.activity.SettingActivity;
import com.jalbetro.framework.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.dialog.OpenWindowDialog;
import permission.PermissionResultHub;
import prefs.PreferenceStore;
import script.JsCallBuilder;
import testing.ShadowRecordingWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRecordingWebView.FileChooserResult.class)
public class WebClientsTest {
    /**
     * Order matters: the file-chooser test compares this array element by element with the
     * permissions extra sent to PermissionActivity.
     */
    private static final String[] MEDIA = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_IMAGES};
    private Application app;
    private PushServer push;
    private MainActivity activity;
    private Web web;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The push server is started before the activity is built, and FPConstantsAPI.serverUrl is
        // pointed at it, so any request the activity makes during setup reaches this server.
        push = new PushServer().start(0);
        FPConstantsAPI.serverUrl = push.url();
        PreferenceStore.getInstance().putString(app, "domain", "https://app.test");
        // sharedDialog is static, so a popup left open by an earlier test would otherwise be
        // reused here.
        WebChromeClientImpl.sharedDialog = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.webView;
        PermissionResultHub.getInstance().callbacks.clear();
        // Drops activities launched during MainActivity setup so that later started() and
        // chooser() calls only see what each test triggers.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // Waits for pending push requests before stopping the server, so none of them hits a
        // closed server.
        testing.Wait.pushRequestsDone();
        push.stop();
        PermissionResultHub.getInstance().callbacks.clear();
        // JsCallBuilder.handler is static and is cleared so the next test's activity starts
        // without it.
        JsCallBuilder.handler = null;
        WebChromeClientImpl.sharedDialog = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private OpenWindowDialog openWindow() {
        // The transport is wrapped in a Message aimed at the main looper, the form onCreateWindow
        // expects; the helper then checks that the popup's own web view was handed back through
        // that transport.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        assertTrue(web.chromeClient.onCreateWindow(web, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        OpenWindowDialog dialog = WebChromeClientImpl.sharedDialog;
        assertTrue(dialog.isShowing());
        assertSame(dialog.webView, transport.getWebView());
        return dialog;
    }

    @Test
    public void windowOpenShowsStoredPopupTitleAndEachCloseEndsIt() {
        // The title is saved by the popupTitle action ahead of time and is only applied when a
        // window is opened later.
        web.jsBridge.bridge("{\"action\":\"popupTitle\",\"params\":{\"title\":\"Coupons\"}}");
        idle();
        OpenWindowDialog dialog = openWindow();
        assertEquals("Coupons", dialog.titleText.getText().toString());
        // A second window request while the popup is showing reuses the same dialog rather than
        // creating a new one.
        web.chromeClient.onCreateWindow(web, false, true, Message.obtain());
        assertSame(dialog, WebChromeClientImpl.sharedDialog);
        // Closing through the close button both hides the dialog and runs window.close() in the
        // popup's page.
        dialog.closeView.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("javascript:window.close()", shadowOf(dialog.webView).getLastLoadedUrl());

        dialog = openWindow();
        // The popup's web view has its own bridge, and the closeOpenWindow action sent through it
        // hides the dialog as well.
        dialog.webView.jsBridge.bridge("{\"action\":\"closeOpenWindow\",\"params\":{}}");
        idle();
        assertFalse(dialog.isShowing());

        dialog = openWindow();
        // Only a close coming from the popup's chrome client is checked to also clear
        // sharedDialog, so the next open builds a fresh dialog.
        shadowOf(dialog.webView).getWebChromeClient().onCloseWindow(dialog.webView);
        assertFalse(dialog.isShowing());
        assertNull(WebChromeClientImpl.sharedDialog);
    }

    @Test
    public void alertAndConfirmAnswerThePage() {
        List<Boolean> answers = new ArrayList<>();
        // Each JsResult records getResult() into answers when its listener fires, so the list
        // shows which answers reached the page.
        JsResult alert = new JsResult(r -> answers.add(r.getResult()));
        assertTrue(web.chromeClient.onJsAlert(web, "https://app.test", "Saved", alert));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(true), answers);

        JsResult refused = new JsResult(r -> answers.add(r.getResult()));
        assertTrue(web.chromeClient.onJsConfirm(web, "https://app.test", "Delete?", refused));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // A refused confirm shows up as a cancelled JsResult and adds nothing to answers, which is
        // why the list ends with only the two positive answers.
        assertTrue(shadowOf(refused).wasCancelled());
        web.chromeClient.onJsConfirm(web, "https://app.test", "Delete?", new JsResult(r -> answers.add(r.getResult())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(true, true), answers);
    }

    @Test
    public void geolocationNeedsBothLocationPermissions() {
        List<Boolean> allowed = new ArrayList<>();
        // Three prompts with no location grant, then fine only, then fine and coarse, give false,
        // false, true, so one permission alone is not enough.
        web.chromeClient.onGeolocationPermissionsShowPrompt("https://app.test", (origin, allow, retain) -> allowed.add(allow));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        web.chromeClient.onGeolocationPermissionsShowPrompt("https://app.test", (origin, allow, retain) -> allowed.add(allow));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        web.chromeClient.onGeolocationPermissionsShowPrompt("https://app.test", (origin, allow, retain) -> allowed.add(allow));
        assertEquals(Arrays.asList(false, false, true), allowed);
    }

    private Intent chooser() {
        Intent found = null;
        // Drains every activity started for a result and keeps the last one with request code
        // 5000; it returns null when none was started.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            found = r.requestCode == 5000 ? r.intent : found;
        }
        return found;
    }

    @Test
    public void fileChooserAsksMediaPermissionsThenOpensImageChooserOrCancels() {
        List<Uri[]> chosen = new ArrayList<>();
        // With no media permissions granted, the chooser call returns true and starts
        // PermissionActivity with the MEDIA list instead of any picker.
        assertTrue(web.chromeClient.onShowFileChooser(web, chosen::add, null));
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(Arrays.asList(MEDIA), Arrays.asList(ask.getStringArrayExtra("permissions")));
        // A second request while the first one is still waiting is answered at once with null, so
        // chosen gets its first entry without any user step.
        web.chromeClient.onShowFileChooser(web, chosen::add, null);
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // One denied permission in the results, the -1 in {0, -1, 0}, sends null to the waiting
        // callback and starts no chooser.
        prompt.onRequestPermissionsResult(1, MEDIA, new int[] {0, -1, 0});
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));
        assertNull(chooser());

        // Once every MEDIA permission is granted, just creating the permission activity is enough
        // for the chooser with request code 5000 to be started.
        shadowOf(app).grantPermissions(MEDIA);
        web.chromeClient.onShowFileChooser(web, chosen::add, null);
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        Intent chooser = chooser();
        // The chooser wraps a pick from external images as its main intent and offers camera
        // capture as an extra choice, writing to the controller's imageUri.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Parcelable[] extra = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Intent camera = (Intent) extra[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(activity.controller.imageUri, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class));
    }

    private boolean open(String url) {
        // A main-frame GET with a user gesture and no redirect, so every URL in the link test goes
        // through the same branch of shouldOverrideUrlLoading.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksWithSchemeActionGoToTheListenerAndOtherSchemesOpenOutside() {
        // The action JSON is URL-encoded into the scheme query parameter; the client consumes the
        // load (true) and hands the action to the listener, which opens SettingActivity.
        String action = URLEncoder.encode("{\"action\":\"openSettings\",\"params\":{}}", StandardCharsets.UTF_8);
        assertTrue(open("https://app.test/menu?scheme=" + action));
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());

        // An ordinary https link is not overridden (false), so the web view loads it itself and no
        // activity starts.
        assertFalse(open("https://app.test/next"));
        assertNull(started());

        // A tel link is taken out of the web view as a VIEW intent that keeps the exact URL as its
        // data.
        assertTrue(open("tel:0212345678"));
        Intent call = started();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:0212345678", call.getDataString());

        // Other custom schemes also leave the web view, as a VIEW intent carrying the unchanged
        // URL.
        assertTrue(open("kakaotalk://inappbrowser?url=x"));
        assertEquals("kakaotalk://inappbrowser?url=x", started().getDataString());

        // An intent URI is parsed into an Intent: its package comes from the fragment, the data is
        // rebuilt from the fragment's scheme plus the host and path, and BROWSABLE is added.
        String scan = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end";
        assertTrue(open(scan));
        Intent app = started();
        assertEquals("com.example.scanner", app.getPackage());
        assertEquals("zxing://scan/", app.getDataString());
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));

        // From here on only activities registered with the package manager resolve; the target
        // package has none, so the client falls back to the store-details intent that was
        // registered.
        shadowOf(this.app).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.scanner"));
        shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        assertTrue(open(scan));
        assertEquals(store.getData(), started().getData());
        // Without a package in the URI there is no store fallback, so the load is not overridden
        // and nothing starts.
        assertFalse(open("intent://scan/#Intent;scheme=zxing;end"));
        assertNull(started());
    }
}
