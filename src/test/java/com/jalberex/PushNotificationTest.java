/*
 * Robolectric tests that follow a push message from delivery, through the notification tap, to the
 * page shown in the main screen, and also follow a custom-scheme link through IntentActivity.
 * setUp starts a local PushServer, points FPConstantsAPI.serverUrl at it, registers the device
 * through PushIntentService and seeds one message whose link is LINK. deliver turns a server
 * message into service extras and returns what the NotificationManager holds; notificationTap taps
 * the only notification and runs IntentActivity; next waits for a screen to finish before reading
 * what it started. tearDown waits for pending push requests, then clears static callback and
 * handler state that would otherwise outlive the test.
 */
package com.jalberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.VideoView;

import com.belnovex.android.FPConstantsAPI;
import com.belnovex.android.server.PushServer;
import com.jalberex.activity.AppGuideActivity;
import com.jalberex.activity.IntentActivity;
import com.jalberex.activity.IntroActivity;
import com.jalberex.activity.MainActivity;
import com.jalberex.activity.VideoIntroActivity;
import com.jalberex.common.push.PushIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import permission.PermissionResultHub;
import prefs.PreferenceStore;
import script.JsCallBuilder;
import server.ApiServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * Link of the seeded message; tests compare the web view's last loaded URL against it.
     */
    private static final String LINK = "https://web.example/event/1";
    private PushServer server;
    private Application app;
    private PushServer.Message push;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port, and the static serverUrl is then aimed at it so client calls
        // made during the test reach this server.
        server = new PushServer().start(0);
        FPConstantsAPI.serverUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        // A start command with a token extra makes the service register the device, and
        // Wait.deviceRegistered blocks until that is done, so the message added below goes to a
        // registered device.
        Robolectric.buildService(PushIntentService.class, new Intent().putExtra("token", "tok")).create().startCommand(0, 1);
        Wait.deviceRegistered(app);
        PreferenceStore.getInstance().putString(app, "domain", "https://web.example");
        // Dated now, since daysAgo(0, ...) is formatted as yyyyMMddHHmmss; its tag is "L7".
        push = server.addMessage("Sale", "50% off today", "M", AlertListTest.daysAgo(0, "yyyyMMddHHmmss"), "L7", LINK);
    }

    @After
    public void tearDown() {
        // Waiting first keeps in-flight push requests from reaching a server that has already
        // stopped.
        testing.Wait.pushRequestsDone();
        server.stop();
        PermissionResultHub.getInstance().callbacks.clear();
        JsCallBuilder.handler = null;
    }

    private static String loaded(MainActivity main) {
        // String.valueOf gives "null" before any load, so contains checks on the result never
        // throw.
        return String.valueOf(shadowOf(main.webView).getLastLoadedUrl());
    }

    /**
     * Waits until the startup load whose URL contains retPushStatus has run, then clears recorded
     * starts so getNextStartedActivity later sees only what a tap starts.
     */
    private ActivityController<MainActivity> runningMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> loaded(controller.get()).contains("retPushStatus"));
        shadowOf(app).clearNextStartedActivities();
        ((AudiCustomer) app).loggedIn = true;
        return controller;
    }

    /**
     * The service runs once per call, but the returned list holds every notification still posted,
     * so a second delivery returns two.
     */
    private List<Notification> deliver(PushServer.Message pushed) {
        Intent message = new Intent();
        server.payload(pushed).forEach(message::putExtra);
        Robolectric.buildService(PushIntentService.class, message).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private Intent notificationTap() throws Exception {
        List<Notification> posted = deliver(push);
        assertEquals(1, posted.size());
        assertEquals("Sale", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("50% off today", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent records a started activity, which is then run through
        // IntentActivity to get the screen it routes to.
        posted.get(0).contentIntent.send();
        return next(Robolectric.buildActivity(IntentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get());
    }

    /**
     * The next screen may be started after a delay; waiting for isFinishing makes sure the started
     * Intent is recorded before it is read.
     */
    private static Intent next(Activity activity) {
        Wait.until(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tapOpensThePushedPageInTheRunningMainScreen() throws Exception {
        ActivityController<MainActivity> controller = runningMain();
        Intent main = notificationTap();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Clearing here makes index 0 below the broadcast caused by this tap.
        shadowOf(app).clearBroadcastIntents();
        // The tap Intent goes to the MainActivity that is already running instead of a new
        // instance.
        controller.newIntent(main);
        Wait.until(() -> push.opened);
        // The pushed page is not loaded as soon as the push is reported opened; it loads only
        // after one second of main-looper time.
        assertNotEquals(LINK, loaded(controller.get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LINK, loaded(controller.get()));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        // Opening the push also resets the badge count to 0 by broadcast.
        Intent badge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(0, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void eachNotificationOpensItsOwnPush() throws Exception {
        PushServer.Message second = server.addMessage("Coupon", "new coupon", "M", AlertListTest.daysAgo(0, "yyyyMMddHHmmss"), "L8", "https://web.example/event/2");
        deliver(push);
        Thread.sleep(5);
        List<Notification> posted = deliver(second);
        // Both are still posted because deliver returns everything the manager holds.
        assertEquals(2, posted.size());
        for (Notification n : posted) {
            if ("Coupon".equals(n.extras.getString(Notification.EXTRA_TITLE))) n.contentIntent.send();
        }
        Intent tap = shadowOf(app).getNextStartedActivity();
        // Only the Coupon notification was tapped, yet its own tag and URL arrive, so each
        // notification keeps a separate PendingIntent.
        assertEquals(second.tag, tap.getStringExtra("messageId"));
        assertEquals("https://web.example/event/2", tap.getStringExtra("pushURL"));
    }

    @Test
    public void tapWhenLoggedOutPassesIntroVideoAndGuide() throws Exception {
        // The logged-out route needs the API server; the same version and autoLogin false send the
        // tap to IntroActivity, and finally stops the server and clears the property so later
        // tests are unaffected.
        ApiServer.start(0);
        System.setProperty("api.baseUrl", ApiServer.url());
        ApiServer.setVersion("8.1.6", 0, "", "", "", "https://web.example");
        PreferenceStore.getInstance().putBoolean(app, "autoLogin", false);
        try {
            Intent intro = notificationTap();
            assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
            VideoIntroActivity video = Robolectric.buildActivity(VideoIntroActivity.class, next(Robolectric.buildActivity(IntroActivity.class, intro).setup().get())).setup().get();
            // Calling the completion listener with null stands for the intro video ending, which
            // moves on to the guide.
            shadowOf((VideoView) video.findViewById(R.id.intro_video)).getOnCompletionListener().onCompletion(null);
            AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class, next(video)).setup().get();
            guide.findViewById(R.id.button).performClick();
            Intent next = next(guide);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The push tag survives intro, video and guide, so MainActivity can still open the
            // push.
            assertEquals(push.tag, next.getStringExtra("messageId"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            Wait.until(() -> push.opened && loaded(main).contains("retPushStatus"));
            // Idling three seconds lets the delayed load of the pushed page run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(LINK, loaded(main));
        } finally {
            ApiServer.stop();
            System.clearProperty("api.baseUrl");
        }
    }

    @Test
    public void kakaolinkOpensTheLinkInTheMainScreen() {
        ActivityController<MainActivity> controller = runningMain();
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("kakao00000000000000000000000000000000://kakaolink?https://web.example/event/9"));
        // Setting the resolved handler's class name makes buildActivity create the activity
        // declared for this scheme.
        launch.setClassName(app, app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        Intent main = next(Robolectric.buildActivity(IntentActivity.class, launch).setup().get());
        controller.newIntent(main);
        // The link URL after the query mark is loaded as soon as the Intent arrives, and the
        // stored kakaoLink is left empty afterwards.
        assertEquals("https://web.example/event/9", loaded(controller.get()));
        assertEquals("", PreferenceStore.getInstance().getString(app, "kakaoLink"));

        // Without a query the link still routes to MainActivity and stores nothing.
        Intent bare = new Intent(Intent.ACTION_VIEW, Uri.parse("kakao00000000000000000000000000000000://kakaolink"));
        assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(IntentActivity.class, bare).setup().get()).getComponent().getClassName());
        assertEquals("", PreferenceStore.getInstance().getString(app, "kakaoLink"));
    }
}
