/*
 * Tests the launch screen's version check against a local ApiServer; each case sets the version
 * reply. IntroActivity sends a request call with os, version, uuid and authToken. On update type 0
 * it stores the returned domain and passes the push extras on to VideoIntroActivity; type 1 offers
 * update or later, and type 2 forces the store link. An empty domain, a missing version or a
 * stopped server gives a non-cancelable connection error. The last case covers the deep-link
 * intent filter and a single install-referrer read.
 */
package com.jalberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.android.installreferrer.api.InstallReferrerClient;
import com.jalberex.activity.IntroActivity;
import com.jalberex.activity.VideoIntroActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import app.dialog.UpdateDialog;
import install.AppInitializer;
import prefs.PreferenceStore;
import server.ApiServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.jalberex";

    @Before
    public void setUp() {
        // Points api.baseUrl at the fresh server and resets the static calls, version and referrer
        // connection count, so one case cannot leak into the next.
        ApiServer.start(0);
        System.setProperty("api.baseUrl", ApiServer.url());
        ApiServer.calls.clear();
        ApiServer.version = null;
        InstallReferrerClient.connections = 0;
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        ApiServer.version = null;
        ApiServer.calls.clear();
        System.clearProperty("api.baseUrl");
    }

    private static IntroActivity launch(Intent intent) {
        return Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
    }

    private static IntroActivity launchWithVersion(int updateType, String domain) {
        ApiServer.setVersion("8.1.6", updateType, "업데이트 안내", "새 버전이 있습니다", LINK, domain);
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Polls until the activity has started something. The one-element array carries the intent out
     * of the lambda, which can only capture effectively final locals.
     */
    private static Intent nextStarted(IntroActivity activity) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static UpdateDialog updateDialog() {
        // Waits until the latest dialog is a showing UpdateDialog, since it appears only after the
        // version reply is handled.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startSendsVersionRequest() {
        launchWithVersion(0, ApiServer.url());
        Wait.until(() -> !ApiServer.calls.isEmpty());
        Map<String, String> call = ApiServer.calls.get(0);
        assertEquals("request", call.get("call"));
        assertEquals("A", call.get("os"));
        assertEquals(BuildConfig.VERSION_NAME, call.get("version"));
        assertNotNull(call.get("uuid"));
        assertNotNull(call.get("authToken"));
    }

    @Test
    public void updateTypeZeroStoresDomainAndOpensVideoIntroWithPushExtras() {
        // Every push extra on the launching intent must reach VideoIntroActivity unchanged.
        ApiServer.setVersion("8.1.6", 0, "t", "m", LINK, ApiServer.url());
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("push", true).putExtra("pushURL", "https://page/push")
                .putExtra("messageId", "m1").putExtra("pushMode", "P").putExtra("labelCode", "L1");
        IntroActivity activity = launch(launch);

        Intent next = nextStarted(activity);
        assertEquals(VideoIntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("push", false));
        assertEquals("https://page/push", next.getStringExtra("pushURL"));
        assertEquals("m1", next.getStringExtra("messageId"));
        assertEquals("P", next.getStringExtra("pushMode"));
        assertEquals("L1", next.getStringExtra("labelCode"));
        assertTrue(activity.isFinishing());
        assertEquals(ApiServer.url(), PreferenceStore.getInstance().getString(activity, "domain"));
    }

    @Test
    public void updateTypeOneOffersUpdateOrLater() {
        IntroActivity later = launchWithVersion(1, ApiServer.url());
        UpdateDialog dialog = updateDialog();
        // Type 1 shows agree and disagree but no ok. The reply's title and message fill
        // middleContents and endContents.
        assertEquals(View.VISIBLE, dialog.agreeButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.disagreeButton.getVisibility());
        assertEquals(View.GONE, dialog.okButton.getVisibility());
        assertEquals("업데이트 안내", dialog.middleContents.getText().toString());
        assertEquals("새 버전이 있습니다", dialog.endContents.getText().toString());
        // Later closes the dialog and continues to the video intro.
        dialog.disagreeButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(VideoIntroActivity.class.getName(), nextStarted(later).getComponent().getClassName());

        IntroActivity update = launchWithVersion(1, ApiServer.url());
        UpdateDialog dialog2 = updateDialog();
        // The second launch creates its own dialog. Agreeing opens the store link as an
        // ACTION_VIEW intent.
        assertTrue(dialog2 != dialog);
        dialog2.agreeButton.performClick();
        Intent open = nextStarted(update);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(LINK), open.getData());
    }

    @Test
    public void updateTypeTwoForcesUpdate() {
        IntroActivity activity = launchWithVersion(2, ApiServer.url());
        UpdateDialog dialog = updateDialog();
        assertEquals(View.VISIBLE, dialog.okButton.getVisibility());
        assertEquals(View.GONE, dialog.agreeButton.getVisibility());
        assertEquals(View.GONE, dialog.disagreeButton.getVisibility());
        // Type 2 shows only ok and cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.okButton.performClick();
        Intent open = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(LINK), open.getData());
        // The activity is not finishing right after ok; advancing the main looper 300 ms lets the
        // later finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }

    /**
     * shown is the running total of dialogs in the test, because ShadowDialog counts every dialog
     * across launches. Each failure must add one connection-error alert and start no activity.
     */
    private static void assertConnectionError(IntroActivity activity, int shown) {
        Wait.until(() -> ShadowDialog.getShownDialogs().size() == shown);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertFalse(shadowOf(alert).isCancelable());
        assertEquals(activity.getString(R.string.fail_connection), shadowOf(alert).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyDomainFailedStatusOrNoServerShowsConnectionError() {
        // An empty domain is stored as empty and still treated as a connection failure.
        IntroActivity noDomain = launchWithVersion(0, "");
        assertConnectionError(noDomain, 1);
        assertEquals("", PreferenceStore.getInstance().getString(noDomain, "domain"));

        // With no version reply set, the server answers with a failed status.
        ApiServer.version = null;
        IntroActivity failed = launch(new Intent(Intent.ACTION_MAIN));
        assertConnectionError(failed, 2);

        // Stopping the server makes the request itself fail.
        ApiServer.stop();
        IntroActivity unreachable = launch(new Intent(Intent.ACTION_MAIN));
        assertConnectionError(unreachable, 3);
    }

    @Test
    public void launchLinkKeptAsDeepLinkAndReferrerReadOnce() throws Exception {
        ApiServer.setVersion("8.1.6", 0, "t", "m", LINK, ApiServer.url());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("audicust://open?url=https%3A%2F%2Fpage%2Fevent%3Fid%3D7"));
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        assertEquals(IntroActivity.class.getName(), pm.resolveActivity(link, 0).activityInfo.name);
        assertNull(pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("audicust:open")), 0));
        IntroActivity first = launch(link);
        assertTrue(PreferenceStore.getInstance().getBoolean(first, "deepLinkFlag", false));
        assertEquals("https://page/event?id=7", PreferenceStore.getInstance().getString(first, "deepLinkUrl"));

        // Waiting on an empty task on referrerExecutor lets the referrer read queued by the launch
        // finish before its results are checked.
        AppInitializer.referrerExecutor.submit(() -> { }).get();
        assertTrue(first.getPreferences(0).getBoolean(AppInitializer.referrerDoneKey, false));
        assertEquals(1, InstallReferrerClient.connections);
        // A second launch finds referrerDoneKey set and does not connect again, so the count stays
        // at 1.
        launch(new Intent(Intent.ACTION_MAIN));
        AppInitializer.referrerExecutor.submit(() -> { }).get();
        assertEquals(1, InstallReferrerClient.connections);
    }
}
